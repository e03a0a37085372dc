/*
 * Describes one image row for the child grid: name holds the file path, foldername the bucket
 * name, Date the raw date-taken string and type a tag. The child adapter treats a name of
 * "foldername" as a heading row.
 */
package com.solnebex.kapchatsdk.customattachments;

public class KapchatGalleryStructure {
    private String Date;

    private String foldername;

    private String name;

    private String type;

    public String getDate() {
        return this.Date;
    }

    public String getFoldername() {
        return this.foldername;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
