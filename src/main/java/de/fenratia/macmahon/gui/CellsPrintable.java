package de.fenratia.macmahon.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

/**
 * Prints rows of cells (all of the same length) in columns over as many pages as needed: on every
 * page the title (if any), a blank line and the header row (the first row), then the next rows
 * that fit. Each column is as wide as its widest cell plus the column distance.
 */
public class CellsPrintable implements Printable {

	private String m_title;
	private List<String[]> m_rows;
	private Font m_font;
	private int m_indentationTop;
	private int m_indentationLeft;
	private int m_columnDistance;

	/**
	 * @param title           printed above the header, or null
	 * @param rows            the header row, then the body rows
	 * @param indentationTop  distance from the top of the printable area in points
	 * @param indentationLeft distance from the left of the printable area in points
	 * @param columnDistance  space between the columns in characters
	 */
	public CellsPrintable(String title, List<String[]> rows, String fontName, int fontsize, int indentationTop, int indentationLeft, int columnDistance) {
		m_title = title;
		m_rows = rows;
		m_font = new Font(fontName, Font.PLAIN, fontsize);
		m_indentationTop = indentationTop;
		m_indentationLeft = indentationLeft;
		m_columnDistance = columnDistance;
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		Graphics2D g = (Graphics2D) graphics;
		g.setFont(m_font);
		g.setColor(Color.BLACK);
		FontMetrics fm = g.getFontMetrics();
		int lineHeight = fm.getHeight();

		// the same column positions on every page: each column starts after the widest cell of
		// the column before it and the column distance
		int columns = m_rows.get(0).length;
		// There is one more entry than columns. The last entry is the table width, which adds no
		// distance after the last column.
		int[] columnX = new int[columns + 1];
		for (int i = 0; i < columns; i++) {
			int width = 0;
			for (String[] row : m_rows) {
				width = Math.max(width, fm.stringWidth(row[i]));
			}
			columnX[i + 1] = columnX[i] + width + (i + 1 < columns ? m_columnDistance * fm.charWidth('0') : 0);
		}

		// the indentation counts from the printable area's corner; a table wider than the page
		// is drawn smaller, so that every column is printed
		double width = pageFormat.getImageableWidth() - m_indentationLeft;
		double height = pageFormat.getImageableHeight() - m_indentationTop;
		// The scale is never above 1, so a narrow table keeps its size.
		double scale = Math.min(1, width / columnX[columns]);
		int headerLines = (m_title == null ? 0 : 2) + 1;
		// Drawing is scaled, so the free height is divided by the scale, and a page always gets at
		// least one body row. Example: 700 points, scale 0.5 and line height 14 give 100 lines;
		// less 3 header lines, that leaves 97 rows.
		int rowsPerPage = Math.max(1, (int) (height / scale / lineHeight) - headerLines);
		int bodyRows = m_rows.size() - 1;
		// Page 0 always exists, so a table with only the header row still prints one page.
		if (pageIndex > 0 && pageIndex * rowsPerPage >= bodyRows) {
			return NO_SUCH_PAGE;
		}
		g.translate(pageFormat.getImageableX() + m_indentationLeft, pageFormat.getImageableY() + m_indentationTop);
		g.scale(scale, scale);

		// The first baseline sits one ascent down, so the top of the text touches the indentation.
		int y = fm.getAscent();
		if (m_title != null) {
			g.drawString(m_title, 0, y);
			y += 2 * lineHeight;
		}
		drawRow(g, m_rows.get(0), columnX, y);
		// Body rows count from 1 in m_rows, since row 0 is the header.
		for (int i = pageIndex * rowsPerPage + 1; i <= Math.min(bodyRows, (pageIndex + 1) * rowsPerPage); i++) {
			y += lineHeight;
			drawRow(g, m_rows.get(i), columnX, y);
		}
		return PAGE_EXISTS;
	}

	private void drawRow(Graphics graphics, String[] row, int[] columnX, int y) {
		for (int i = 0; i < row.length; i++) {
			graphics.drawString(row[i], columnX[i], y);
		}
	}
}
