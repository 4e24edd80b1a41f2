package com.google.android.datatransport.cct;

/** Stand-in for the analytics transport library's CCT backend factory (the transport library is not served; nothing is uploaded). */
public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
