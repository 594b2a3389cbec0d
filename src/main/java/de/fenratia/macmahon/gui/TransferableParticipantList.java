/*
 * Wraps a list of participants so Swing data transfer, such as drag and drop or the clipboard, can
 * carry it under one custom data flavor. Only PARTICIPANT_LIST_DATA_FLAVOR is offered or accepted,
 * and getTransferData hands back the list given to the constructor.
 */
package de.fenratia.macmahon.gui;

import de.fenratia.macmahon.model.Participant;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;
import java.util.List;

public class TransferableParticipantList implements Transferable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Receivers ask for this exact constant; DataFlavor.equals compares the MIME type and the
     * representation class, here java.util.List.
     */
    public static final DataFlavor PARTICIPANT_LIST_DATA_FLAVOR =
        new DataFlavor(java.util.List.class,
                "ParticipantList");

    private static final DataFlavor[] SUPPORTED_DATA_FLAVORS =
    {
        PARTICIPANT_LIST_DATA_FLAVOR
    };

    private List<Participant> m_data;

    public TransferableParticipantList(List<Participant> data)
    {
        m_data = data;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        // Returns the shared static array itself rather than a copy.
        return SUPPORTED_DATA_FLAVORS;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        if (PARTICIPANT_LIST_DATA_FLAVOR.equals(flavor))
            return true;
        return false;
    }

    @Override
    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException
    {
        // Same check as isDataFlavorSupported; any other flavor is rejected.
        if (!PARTICIPANT_LIST_DATA_FLAVOR.equals(flavor))
            throw new UnsupportedFlavorException(flavor);

        // This is the same list object that was passed to the constructor, so changes to it after
        // construction are visible to the receiver.
        return m_data;
    }

}
