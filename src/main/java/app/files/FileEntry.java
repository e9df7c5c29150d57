package app.files;

import java.io.File;

import app.view.model.EmptyViewConfig;

/**
 * A row of the downloads lists: a file (name and path) or a tab label, and whether it is ticked.
 * dataType 20 marks the empty-search row.
 */
public class FileEntry extends EmptyViewConfig {

    public String fileName;
    public String filePath;
    public boolean isChoose;

    public FileEntry(String filePath) {
        this.filePath = filePath;
        this.fileName = new File(filePath).getName();
    }
}
