package export;

import java.io.Serializable;

/** The PDF that the viewer is opened on: its history record and file path. */
public final class ExportResult implements Serializable {
    /** The history record's id; the viewer reads it under both names. */
    public long id;
    public long recordId;
    public String path;
}
