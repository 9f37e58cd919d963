/*
 * Fetches a per-user offer list from a remote server, caches offer icons, and tracks each offer's
 * install, open and paid states in a shared Database. init must run first, because the launch and
 * package-scan code uses the stored Context and every request carries the advertiser key. prepare
 * fills the static list that getOffers and isPrepared read. startTaskOffer creates or reuses an
 * OfferTask and either launches the installed app or opens the offer link. checkTasks later marks
 * installed and opened tasks as paid and hands each one to the OfferManagerPay callback.
 */
package com.dratebex.fourinone.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dratebex.fourinone.ApplicationVariable;
import com.dratebex.fourinone.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class OfferManager {

    public static String advertiserKey;
    public static final Database database = new Database();
    public static final String OFFER_OPEN_LINK = "http://adv.offers.example/offer/action/open";
    public static final String OFFER_INSTALL_LINK = "http://adv.offers.example/offer/action/install";
    public static final String OFFER_LIST_LINK = "http://adv.offers.example/offer/list";
    private static final String OFFER_SERVER_LINK = "http://adv.offers.example";
    private static Context context;
    /**
     * Set false while prepare runs and true when it finishes, whether or not the fetch succeeded.
     */
    private static final AtomicBoolean prepared = new AtomicBoolean(false);
    private static List<Offer> offers = new ArrayList<Offer>();

    public static synchronized void init(Context context, String advertiserKey) {
        OfferManager.context = context;
        OfferManager.advertiserKey = advertiserKey;
    }

    /**
     * Blocking network call that clears the list first, then keeps only offers whose stored task
     * is not paid.
     */
    public static void prepare() {
        prepared.set(false);
        offers.clear();
        try {
            String response = Utils.getResource(OfferManager.OFFER_LIST_LINK + "?user_id=" + ApplicationVariable.getUserId() + "&advertiser_key=" + OfferManager.advertiserKey);
            if (response != null && !response.isEmpty()) {
                JSONArray jsonArray = new JSONArray(response);
                List<Offer> offersList = Offer.fromJSONArray(jsonArray);
                for (Offer offer : offersList) {
                    OfferTask offerTask = database.getOfferTask(offer);
                    if (!offerTask.isPaid()) {
                        try {
                            // An icon failure is caught per offer, so the offer is still listed,
                            // only without an icon file.
                            loadIcon(offer);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        offers.add(offer);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        prepared.set(true);
    }

    public static boolean isPrepared() {
        // Because prepared becomes true even after a failed fetch, a non-empty list is what
        // signals usable data.
        return prepared.get() && offers.size() > 0;
    }

    /**
     * Icons are cached as offer_icon_<id> in the download directory and downloaded again only when
     * missing or empty; returns null and leaves the offer untouched when it has no icon URL.
     */
    private static File loadIcon(Offer offer) throws UnsupportedEncodingException {
        File file = null;
        if (offer.getIcon() != null) {
            file = new File(ApplicationVariable.DOWNLOAD_DIR, "offer_icon_" + offer.getId());
            if (!file.exists() || file.length() == 0) {
                Utils.getFile(offer.getIcon(), file);
            }
            offer.setIconFile(file);
        }
        return file;
    }

    /**
     * Each unpaid task is paid at most once: the paid flag is saved before the callback runs, so a
     * later pass skips it.
     */
    public static void checkTasks(OfferManagerPay offerManagerPay) {
        Collection<OfferTask> tasks = database.getOfferTasks();
        for (OfferTask offerTask : tasks) {
            if (offerTask.isPaid()) {
                continue;
            }
            // Short-circuit evaluation means isLaunched is reached only when opened is false, so
            // the package scan runs only for tasks not yet known to be opened.
            if (offerTask.isInstalled() && (offerTask.isOpened() || isLaunched(offerTask))) {
                offerTask.setPaid(true);
                database.saveOfferTask(offerTask);
                if (offerManagerPay != null) {
                    offerManagerPay.pay(offerTask);
                }
            }
        }
    }

    /**
     * Paid tasks return false. An installed, unopened task launches its app, is saved as opened
     * and is reported to the open endpoint in the background, and that path ends at the final
     * return false. Any other unpaid task opens the offer URL in a viewer and returns true.
     */
    public static boolean startTaskOffer(final OfferTask offerTask) {
        if (!offerTask.isPaid()) {
            if (offerTask.isInstalled() && !offerTask.isOpened()) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(offerTask.getOffer().getPackageName());
                    if (launchIntent != null) {
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    } else {
                        // With no launcher activity the task stays unopened, so a later call can
                        // try again.
                        return false;
                    }
                    offerTask.setOpened(true);
                    database.saveOfferTask(offerTask);
                    ApplicationVariable.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Utils.getResource(OfferManager.OFFER_OPEN_LINK + "?user_id=" + ApplicationVariable.getUserId() + "&advertiser_key=" + OfferManager.advertiserKey + "&package_name=" + offerTask.getOffer().getPackageName() + "&offer_id=" + offerTask.getOffer().getId());
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Intent linkIntent = new Intent(android.content.Intent.ACTION_VIEW);
                linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                linkIntent.setData(Uri.parse(offerTask.getOffer().getUrl()));
                context.startActivity(linkIntent);
                return true;
            }
        }
        return false;
    }

    /**
     * A new task records the current time as its start date, which isLaunched uses as the baseline
     * for detecting the app's first run.
     */
    public static boolean startTaskOffer(Offer offer) {
        OfferTask offerTask = database.getOfferTaskByOffer(offer);
        if (offerTask == null) {
            offerTask = new OfferTask();
            offerTask.setOffer(offer);
            offerTask.setStartDate(System.currentTimeMillis());
            database.saveOfferTask(offerTask);
        }
        return OfferManager.startTaskOffer(offerTask);
    }

    /**
     * Re-filters the prepared list, since tasks can become paid after prepare, for example through
     * checkTasks.
     */
    public static List<Offer> getOffers() {
        List<Offer> offersShow = new ArrayList<Offer>();
        for (Offer offer : offers) {
            OfferTask offerTask = database.getOfferTask(offer);
            if (!offerTask.isPaid())
                offersShow.add(offer);
        }
        return offersShow;
    }

    /**
     * Returns true at once for tasks already opened. Otherwise it finds the offer's package among
     * installed packages and counts the app as launched when its first existing data folder was
     * modified after the task start date. With a start date of 1000, a folder time of 1500 gives
     * true and saves the task as opened, while 900 gives false.
     */
    public static boolean isLaunched(final OfferTask offerTask) {
        boolean result = true;
        if (!offerTask.isOpened()) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> pkgInfo = pm.getInstalledPackages(0);
            for (PackageInfo pInfo : pkgInfo) {
                if (pInfo.packageName.equals(offerTask.getOffer().getPackageName())) {
                    File appDir = new File(pInfo.applicationInfo.dataDir);
                    List<String> folders = Arrays.asList("cache", "databases", "files", "lib", "shared_prefs");
                    // Only the first existing data folder is compared with the task start date
                    File existing = null;
                    for (String folder : folders) {
                        File file = new File(appDir, folder);
                        if (file.exists()) {
                            existing = file;
                            break;
                        }
                    }
                    if (existing == null) {
                        // No data folder exists for the matching package, so the scan moves on and
                        // ends with false.
                        continue;
                    }
                    if (existing.lastModified() > offerTask.getStartDate()) {
                        offerTask.setOpened(true);
                        database.saveOfferTask(offerTask);
                        ApplicationVariable.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Utils.getResource(OfferManager.OFFER_OPEN_LINK + "?user_id=" + ApplicationVariable.getUserId() + "&advertiser_key=" + OfferManager.advertiserKey + "&package_name=" + offerTask.getOffer().getPackageName() + "&offer_id=" + offerTask.getOffer().getId());
                            }
                        });
                        return result;
                    }
                    return false;
                }
            }
            return false;
        }
        return result;
    }

    /**
     * Implemented by the caller of checkTasks to reward a task once it becomes paid.
     */
    public interface OfferManagerPay {
        void pay(OfferTask offerTask);
    }
}
