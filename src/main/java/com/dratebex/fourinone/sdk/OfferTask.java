/*
 * Holds one offer's progress: the offer, when the task started, and whether its app was installed,
 * opened and paid. OfferManager reads and updates these flags and saves the object through its
 * Database.
 */
package com.dratebex.fourinone.sdk;

public class OfferTask {
    /**
     * String keys named after each field; nothing in this class reads them.
     */
    public static final String OFFER_ID = "offer_id";
    public static final String START_DATE = "start_date";
    public static final String INSTALLED = "installed";
    public static final String OPENED = "opened";
    public static final String PAID = "paid";

    private Offer offer;
    /**
     * Milliseconds from System.currentTimeMillis when OfferManager creates the task, compared with
     * the times of the app's data folders.
     */
    private long startDate;
    private boolean installed;
    private boolean opened;
    private boolean paid;

    public Offer getOffer() {
        return offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
