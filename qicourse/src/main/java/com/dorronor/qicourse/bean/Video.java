/*
 * Holds one video's metadata on top of Image: path and display name go up to Image's constructor,
 * and id, title, album, artist, MIME type, size and duration are kept alongside.
 */
package com.dorronor.qicourse.bean;

import android.graphics.Bitmap;

public class Video extends Image {

    public int id;
    public String title;
    public String album;
    public String artist;
    public String mimeType;
    public int size;
    public long duration;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it, and toString then
     * prints "null" for it.
     */
    public Bitmap thumbnail;

    public Video(int id, String title, String album, String artist, String displayName, String mimeType, String path, int size, long duration) {
        super(path, displayName, 0);
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.name = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Puts a line break after each field from title on, so the result reads roughly one field
        // per line.
        return "Video{" +
                "id=" + id +
                ", title='" + title + "\n" +
                ", album='" + album + "\n" +
                ", artist='" + artist + "\n" +
                ", displayName='" + name + "\n" +
                ", mimeType='" + mimeType + "\n" +
                ", path='" + path + "\n" +
                ", size=" + size + "\n" +
                ", duration=" + duration + "\n" +
                ", thumbnail='" + thumbnail +
                '}';
    }
}
