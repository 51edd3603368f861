/*
 * Wraps a purchase lookup response: error, status and source strings plus a list of Purchase
 * items. getResults returns the stored list itself, not a copy.
 */
package com.melrara.android.model.purchase;

import java.io.Serializable;
import java.util.List;

public class PurchasesResult implements Serializable {

    String error;
    String status;
    String source;
    List<Purchase> results;

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public String getSource() {
        return source;
    }

    public List<Purchase> getResults() {
        return results;
    }

}
