package com.mitevia.imps.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One chunk of the APK download (DownloadSoftUpgradeAndroid reply, XML): bytes sent so far,
 * total size and the chunk as Base64.
 */
@Root(name = "SoftwareUpgrade", strict = false)
public class SoftwareUpgrade {

    /**
     * Offset and Size are required, so a reply missing either fails to parse. strict = false skips
     * unknown elements; File may be absent and is then null.
     */
    @Element(name = "Offset")
    private long offset;
    @Element(name = "Size")
    private long size;
    @Element(name = "File", required = false)
    private String file;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
