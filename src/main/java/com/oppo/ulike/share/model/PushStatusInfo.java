/*
 * Pairs a push status string with a long named keep; both are plain mutable fields that stay null
 * and 0 until set.
 */
package com.oppo.ulike.share.model;

import java.io.Serializable;

public class PushStatusInfo implements Serializable {

    private static final long serialVersionUID = -4881582122680085294L;

    private String pushStatus;

    private long keep;

    public PushStatusInfo() {
        super();
    }

    public long getKeep() {
        return this.keep;
    }

    public String getPushStatus() {
        return this.pushStatus;
    }

    public void setKeep(long keep) {
        this.keep = keep;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }
}
