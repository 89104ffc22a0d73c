package app.preferences;

/**
 * Row of CrossReferences. The referenced verses run from startCode (svid) to endCode (evid), each
 * coded as book*1000000 + chapter*1000 + verse.
 */
public final class CrossReferenceRow {
    public final int startCode, endCode;

    public CrossReferenceRow(int id, int vid, int rank, int startCode, int endCode) {
        this.startCode = startCode;
        this.endCode = endCode;
    }
}
