package export;

import java.io.Serializable;

/** The PDF that the viewer is opened on: its history record and file path. */
public final class ExportResult implements Serializable {
    public long recordId;
    public String path;
}
