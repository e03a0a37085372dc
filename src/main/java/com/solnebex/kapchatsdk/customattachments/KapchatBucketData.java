/*
 * Holds one media bucket for the folder grid: its display name, which also serves as its map key,
 * and the path of the image used as its preview.
 */
package com.solnebex.kapchatsdk.customattachments;

public class KapchatBucketData {
    private String bucketImage;

    private String bucketName;

    public String getBucketImage() {
        return this.bucketImage;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public void setBucketImage(String bucketImage) {
        this.bucketImage = bucketImage;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
