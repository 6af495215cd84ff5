package com.torlarel.advanceandroidv2.mode.other;

/**
 * One entry of the "data" list the update server returns. Gson fills the fields by name, so they
 * are the JSON keys. version is in hundredths ("123" is 1.23) and fileSize is in bytes.
 */
public class Firmware {
    private String id;
    private String version;
    private int beta;
    private String fileName;
    private String fileURL;
    private long fileSize;
    private String md5;
    private String readme;
    private String readme_en;

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public int getBeta() {
        return beta;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileURL() {
        return fileURL;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public String getReadme() {
        return readme;
    }

    public String getReadme_en() {
        return readme_en;
    }
}
