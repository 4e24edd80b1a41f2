package com.bumptech.glide.load.resource.bitmap;

/** Stand-in for Glide's RecyclableBufferedInputStream under its machine-made names: a the buffer, d the mark limit. */
public class a_2 {
    public volatile byte[] a = new byte[0];
    public int d;
}
