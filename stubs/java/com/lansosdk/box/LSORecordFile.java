// Stand-in written for this project: one recorded segment file and its length.
package com.lansosdk.box;

public class LSORecordFile {
    public long durationUs;
    public String path;

    public LSORecordFile(long durationUs, String path) { this.durationUs = durationUs; this.path = path; }
}
