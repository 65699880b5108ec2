package lib.media.picker.request;

import java.io.Serializable;

/**
 * What the picker screen is asked for: one kind of media, how many items, and the code that comes
 * back on the PickResult. A new request picks one image; applyDefaults sets the usual multi-pick.
 */
public class PickRequest implements Serializable {
    /** Media kinds; the same numbers as picker.model.ImageItem.type. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** Selection modes. */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;

    private int mediaType = TYPE_IMAGE;
    private int maxCount = 1;
    private int minCount = 1;
    /**
     * MODE_SINGLE (1): one item at a time, a tap on another swaps it, whatever maxCount says.
     * MODE_MULTIPLE (2, the default): up to maxCount items, so with maxCount 1 it is single too.
     */
    private int selectionMode = MODE_MULTIPLE;
    private int requestCode;

    public PickRequest ofImage() {
        mediaType = TYPE_IMAGE;
        return this;
    }

    public PickRequest ofVideo() {
        mediaType = TYPE_VIDEO;
        return this;
    }

    public PickRequest ofAudio() {
        mediaType = TYPE_AUDIO;
        return this;
    }

    /** Images, multiple, 1 to 9 items; the request code is kept. */
    public PickRequest applyDefaults() {
        mediaType = TYPE_IMAGE;
        selectionMode = MODE_MULTIPLE;
        maxCount = 9;
        minCount = 1;
        return this;
    }

    public PickRequest setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PickRequest setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public PickRequest setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PickRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getMediaType() {
        return mediaType;
    }

    /** The most items the picker lets through: 1 in MODE_SINGLE, otherwise maxCount. */
    public int getMaxCount() {
        return selectionMode == MODE_SINGLE ? 1 : maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
