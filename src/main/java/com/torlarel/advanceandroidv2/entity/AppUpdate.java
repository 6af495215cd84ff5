package com.torlarel.advanceandroidv2.entity;

/**
 * What the update dialog shows and where the new version is fetched from. Built with
 * {@link Builder}; read by UpdateManager.
 */
public class AppUpdate {
    // Where the new version's file is downloaded from.
    private String newVersionUrl;
    // The new version as shown on the dialog.
    private String newVersionCode;
    // The dialog's layout.
    private int updateResourceId;
    // String resources for the title and for the label above the update content.
    private int updateTitle;
    private int updateContentTitle;
    private String updateInfo;
    private String fileSize;
    // Folder for the download, relative to the app's own storage.
    private String savePath;
    // Kept as given; the dialog downloads the same way in both modes.
    private boolean isSilentMode;
    // 0: the user may postpone; otherwise the user must update or exit.
    private int forceUpdate;

    private AppUpdate(Builder builder) {
        newVersionUrl = builder.newVersionUrl;
        newVersionCode = builder.newVersionCode;
        updateResourceId = builder.updateResourceId;
        updateTitle = builder.updateTitle;
        updateContentTitle = builder.updateContentTitle;
        updateInfo = builder.updateInfo;
        fileSize = builder.fileSize;
        savePath = builder.savePath;
        isSilentMode = builder.isSilentMode;
        forceUpdate = builder.forceUpdate;
    }

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public int getUpdateResourceId() {
        return updateResourceId;
    }

    public int getUpdateTitle() {
        return updateTitle;
    }

    public int getUpdateContentTitle() {
        return updateContentTitle;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public static class Builder {
        private String newVersionUrl;
        private String newVersionCode;
        private int updateResourceId;
        private int updateTitle;
        private int updateContentTitle;
        private String updateInfo;
        private String fileSize;
        private String savePath;
        private boolean isSilentMode;
        private int forceUpdate;

        public Builder newVersionUrl(String newVersionUrl) {
            this.newVersionUrl = newVersionUrl;
            return this;
        }

        public Builder newVersionCode(String newVersionCode) {
            this.newVersionCode = newVersionCode;
            return this;
        }

        public Builder updateResourceId(int updateResourceId) {
            this.updateResourceId = updateResourceId;
            return this;
        }

        public Builder updateTitle(int updateTitle) {
            this.updateTitle = updateTitle;
            return this;
        }

        public Builder updateContentTitle(int updateContentTitle) {
            this.updateContentTitle = updateContentTitle;
            return this;
        }

        public Builder updateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder fileSize(String fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder isSilentMode(boolean isSilentMode) {
            this.isSilentMode = isSilentMode;
            return this;
        }

        public Builder forceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public AppUpdate build() {
            return new AppUpdate(this);
        }
    }
}
