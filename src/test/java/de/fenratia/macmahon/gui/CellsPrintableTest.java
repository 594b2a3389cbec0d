/*
 * Checks that CellsPrintable spreads eleven rows, a header and ten entries, over pages of a small
 * sheet. Page indices 0 and 1 must each draw something, and index 2 must report that no page
 * exists. darkPixels renders one page into an in-memory image and counts the pixels that are not
 * white, so a page that draws nothing counts 0.
 */
package de.fenratia.macmahon.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CellsPrintableTest
{
	/** A page of 200 x 100 points: room for fewer than ten lines of 10 pt. */
	private static final PageFormat PAGE_FORMAT = new PageFormat();

	/**
	 * The imageable area covers the whole sheet, so no margin takes away any of the 200 x 100
	 * points the printable lays its rows out in.
	 */
	static
	{
		Paper paper = new Paper();
		paper.setSize(200, 100);
		paper.setImageableArea(0, 0, 200, 100);
		PAGE_FORMAT.setPaper(paper);
	}

	/** @return the number of dark pixels the page drew on white */
	private static int darkPixels(CellsPrintable printable, int page)
	{
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		// Fills the image in the graphics' starting colour, which the count below takes to be
		// white, so only what print draws counts as dark.
		graphics.fillRect(0, 0, 200, 100);
		// print must return PAGE_EXISTS before any pixel is counted, so a page index past the end
		// fails here instead of giving a count of 0.
		assertEquals(Printable.PAGE_EXISTS, printable.print(graphics, PAGE_FORMAT, page));
		int dark = 0;
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 100; y++)
				if (image.getRGB(x, y) != 0xFFFFFFFF)
					dark++;
		return dark;
	}

	@Test
	void tenRowsDrawnOnTwoPages()
	{
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { "Place", "Name" });
		for (int i = 1; i <= 10; i++)
			rows.add(new String[] { Integer.toString(i), "Name " + i });
		CellsPrintable printable = new CellsPrintable(null, rows, "SansSerif", 10, 0, 5, 2);

		assertTrue(darkPixels(printable, 0) > 0);
		assertTrue(darkPixels(printable, 1) > 0);
		// Index 2 lies past the second page, so a 1 x 1 image is enough to draw on; NO_SUCH_PAGE
		// confirms that the eleven rows need exactly two pages.
		assertEquals(Printable.NO_SUCH_PAGE, printable.print(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics(), PAGE_FORMAT, 2));
	}
}
