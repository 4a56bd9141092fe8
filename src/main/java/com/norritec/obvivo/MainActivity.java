/*
 * A start screen that builds one DemoData item per product from the application's product ids and
 * titles, then refreshes prices and purchases each time it resumes. onResume calls
 * connectBillingClient; a successful connection runs queryProductPrices, which on a non-empty
 * result runs queryPurchases. That posts a delayed message with arg2 1000 to UiHandler, and
 * updateListView then updates the title and passes demoItems to the application. The start button
 * may first run a license check, then opens MainActivity_gv for a result, and RESULT_OK from it
 * closes this screen. demoItems and pendingIndex are shared by the screen and the billing
 * callbacks.
 */
package com.norritec.obvivo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.billing.ListUtil;
import app.billing.PurchaseChecker;
import app.tools.Checksum;
import app.tools.EdgeToEdgeHelper;
import app.tools.ErrorReport;
import app.tools.FileShare;
import tools.LicenseChecker;
import app.tools.NamedValue;
import app.dialogs.DialogResultListener;
import app.dialogs.MessageDialog;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, m_2 {
    Myapp app;
    Button startButton;
    private c_2 billingClient;
    UiHandler handler;
    /**
     * Last product detail list from queryProductPrices, kept after DemoData.applyProductDetails
     * has used it.
     */
    List skuDetails;
    /**
     * Last purchase list from queryPurchases, replaced on every query.
     */
    List purchases;
    final String LOG_TAG = "rc_app";
    Context context = this;
    final int REQUEST_CODE = 1000;

    /**
     * Holds one DemoData per product, in the order of app.getSkus(); pendingIndex indexes into
     * this list.
     */
    ArrayList demoItems = new ArrayList();
    /**
     * -1 means no item is pending; handlePurchase acts only when this lies in
     * 0..demoItems.size()-1.
     */
    int pendingIndex = -1;
    Random random;

    /**
     * Each Purchase goes to handlePurchase in list order, but only when b() of the result is 0 and
     * the list is non-null.
     */
    @Override
    public void f(g_2 billingResult, List purchases) {
        if (billingResult.b() == 0 && purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = (Purchase) purchases.get(i);
                handlePurchase(purchase);
            }
        }
    }

    /**
     * image_id is ignored; every added item starts enabled.
     */
    public void addDemoItem(int image_id, IAPData data) {
        DemoData demoData = new DemoData();
        demoData.iapData = data;
        demoData.enabled = true;
        demoItems.add(demoData);
    }

    /**
     * Titles are paired with product ids by index, so the title array must be at least as long as
     * the id list. Each item starts not purchased. Only onCreate calls this; a second call would
     * add the items again.
     */
    public void loadDemoItems() {
        String sku_list[] = app.getSkus();
        String pdts_title[] = app.getProductTitles(context);
        for (int i = 0; i < sku_list.length; i++) {
            addDemoItem(0, new IAPData(pdts_title[i], sku_list[i], getString(R.string.thanks_for_buying), false));
        }
    }

    /*
    Connect Billing client
     */
    public void connectBillingClient() {
        // A new client replaces billingClient on every call, and onResume makes that call each
        // time the screen returns.
        billingClient = c_2
                .d(this)
                .d(this)
                .b()
                .a();

        billingClient.g(new e_2() {
            @Override
            public void b(g_2 billingResult) {
                // Prices are queried only when b() of the connection result is 0; a() is empty, so
                // a lost connection starts nothing.
                if (billingResult.b() == 0) {
                    queryProductPrices();
                }
            }

            @Override
            public void a() {

            }
        });
    }

    /**
     * For example, if the status text is "(2)", the title becomes the app name, a space, then
     * "(2)".
     */
    public void updateTitle() {
        String str = DemoData.getStatusText(demoItems);
        setTitle(context.getString(R.string.app_name) + " " + str);
    }

    /**
     * send email for error report.
     *
     * @param result NamedValue Class return by license.
     */
    public void sendEmail(NamedValue result) {
        // The report body gets a decoded prefix, and the subject is the English app name followed
        // by the value in parentheses, so it does not depend on the chosen language.
        String errmsg = ErrorReport.buildErrorReport(context, result.getValue());
        String emails[] = {"feedback@mail.example"};

        // for error report, do not use local name.
        String title = context.getString(R.string.app_name_en) + " (" + Checksum.decode(":rrE") + result.getValue() + ")";
        errmsg = Checksum.decode(":ofniWH") + errmsg;

        FileShare.sendEmail(context, emails, title, errmsg);
    }

    /**
     * For feedback from MainActivity_gv.java
     *
     * @param requestCode request = REQUEST_CODE
     * @param resultCode  RESULT_OK = finish activity, else continue.
     * @param i           result data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Results for other request codes are ignored; only launchGvActivity uses REQUEST_CODE.
        if (requestCode != REQUEST_CODE) {
            return;
        }

        switch (resultCode) {
            // Any other code, including RESULT_CANCELED from pressing back, is only logged, and
            // this screen stays open.
            case RESULT_OK: // Exit
                finish();
                break;
            default:
                Log.w("ERR", "Unknown Activity Result! " + resultCode);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            onStartClicked();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        app = (Myapp) getApplication();
        bindStartButton();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        EdgeToEdgeHelper.setupEdgeToEdge(this);

        // The handler is created in onCreate, which runs before onResume, so it exists before any
        // billing callback posts to it.
        handler = new UiHandler(this);
        loadDemoItems();
        random = new Random(System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnecting on each resume refreshes prices and purchases whenever the user comes back
        // from another screen.
        connectBillingClient();
    }

    /**
     * Setup start button.
     */
    protected void bindStartButton() {
        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
    }

    /**
     * Acknowledge a purchase of the pending item.
     *
     * @param purchase Purchase
     */
    public void handlePurchase(Purchase purchase) {
        // Only the first product id of the purchase is compared; a purchase with no ids is
        // ignored.
        List<String> lst = purchase.b();
        if (lst.size() == 0) return;
        String sku = lst.get(0);
        // Only the item at pendingIndex can be marked, and only if its id equals the purchase's
        // id.
        if ((pendingIndex >= 0) && (pendingIndex < demoItems.size())) {
            DemoData data = (DemoData) demoItems.get(pendingIndex);
            if (data.iapData.sku.equals(sku)) {
                if (purchase.c() == 1) {
                    if (!purchase.f()) {
                        // acknowledge purchase
                        a_2 consumeParams =
                                a_2.b()
                                        .b(purchase.d())
                                        .a();

                        // On success the item is marked purchased, and the same refresh message as
                        // in queryPurchases is posted with a 500 ms delay.
                        billingClient.a(consumeParams, new b_2() {
                            @Override
                            public void a(g_2 billingResult) {
                                if (billingResult.b() == 0) {
                                    DemoData data = (DemoData) demoItems.get(pendingIndex);
                                    data.iapData.purchased = true;
                                    Message m = new Message();
                                    m.arg2 = 1000;
                                    handler.sendMessageDelayed(m, 500);
                                    Log.d(LOG_TAG, "onQueryPurchasesResponse: send_msg");
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    public void queryPurchases() {
        // Queries the "inapp" type; the callback does not look at billingResult and always uses
        // the list it receives.
        billingClient.f(
                o_2.a().b("inapp").a(),
                new l_2() {
                    @Override
                    public void a(g_2 billingResult,
                                  List l) {
                        purchases = l;
                        DemoData.applyPurchases(demoItems, purchases);

                        ArrayList paid_list = ListUtil.newList();
                        // PurchaseChecker receives a fresh list from ListUtil together with the
                        // purchases, so the application's state is rebuilt on every query.
                        PurchaseChecker.applyPurchases(app, paid_list, purchases);
                        // This loop only logs each item that has a non-empty id, showing whether
                        // it is bought.
                        for (int i = 0; i < demoItems.size(); i++) {
                            DemoData data = (DemoData) demoItems.get(i);
                            if (data.iapData != null) {
                                if (data.iapData.sku.length() != 0) {
                                    Log.d(LOG_TAG, "load_existing_purchase sku=" + data.iapData.sku + ", " + (data.iapData.purchased ? "buy" : "NOT buy"));
                                }
                            }
                        }

                        // arg2 1000 is the only operation UiHandler acts on; the 500 ms delay runs
                        // the refresh later on the handler's thread.
                        Message msg = new Message();
                        msg.arg2 = 1000;
                        handler.sendMessageDelayed(msg, 500);
                        Log.d(LOG_TAG, "onQueryPurchasesResponse: send_msg");

                    }
                }
        );
    }

    /**
     * UI Handler class
     */
    private static class UiHandler extends Handler {
        /**
         * A weak reference keeps a delayed message from holding the activity in memory after it is
         * destroyed.
         */
        private final WeakReference<MainActivity> activityRef;

        public UiHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message messages) {
            // Messages whose arg2 is not 1000 are dropped.
            if (messages != null) {
                int op = messages.arg2;
                if (op == 1000) {
                    activityRef.get().updateListView(messages);
                }
            }
        }
    }

    /**
     * Runs on the thread that created the handler in onCreate; the msg argument is not read.
     */
    public void updateListView(Message msg) {
        Log.d(LOG_TAG, "onAsync_update_listview: ");
        updateTitle();
        ((Myapp) getApplication()).applyDemoData(demoItems);
    }

    /*
     start button click event
     */
    public void onStartClicked() {
        // Returns 0, 1 or 2, so the check runs only when the value is 1.
        int test_rnd = random.nextInt(3);
        Log.d(LOG_TAG, "" + test_rnd);

        // one time in three, run the license check.
        if (test_rnd == 1) {
            // A NamedValue with a value stops the launch: the dialog shows a decoded prefix, ":"
            // and the value. The second button sends the report by email, and any other button
            // closes every activity in the task.
            final NamedValue result = new LicenseChecker().check(context, false);
            if (result.hasValue()) {
                MessageDialog dlg = new MessageDialog();
                String err_code = Checksum.decode("RRE") + ":" + result.getValue();
                dlg.init(context, this, getString(R.string.MESSAGE), err_code, getString(R.string.OK), getString(R.string.Email), R.drawable.ic_launcher);
                dlg.show();
                dlg.setListener(new DialogResultListener() {
                    @Override
                    public void onResult(String id, int which) {
                        if (which == MessageDialog.RESULT_SECOND_BUTTON) {
                            sendEmail(result);
                        } else {
                            finishAffinity();
                        }
                    }
                });
                return;
            }
        }

        // start normal activity
        launchGvActivity();

    }

    /**
     * Query product details (price). When finished, call queryPurchases()
     */
    public void queryProductPrices() {
        // If b() is false, a toast is shown and nothing is queried, so purchases and the title are
        // not refreshed on this resume.
        if (billingClient.b()) {
            Log.d(LOG_TAG, "query_product_price: ready");
        } else {
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The requested products come from demoItems, so loadDemoItems must have run first.
        n_2 params = n_2.a()
                .b(DemoData.getProductList(demoItems))
                .a();

        billingClient.e(
                params,
                new k_2() {
                    @Override
                    public void a(g_2 billingResult,
                                  List l) {
                        // queryPurchases runs only when b() is 0 and the list is non-empty, so the
                        // purchase refresh depends on prices loading.
                        if (billingResult.b() == 0) {
                            if (!l.isEmpty()) {
                                skuDetails = l;
                                // The loop only logs each product's id and price.
                                j_2.b_2 priceObj;
                                for (int i = 0; i < skuDetails.size(); i++) {
                                    j_2 skudetail = (j_2) l.get(i);
                                    priceObj = skudetail.a();
                                    Log.d(LOG_TAG, "sku=" + skudetail.b() + ", price=" + priceObj.a());
                                }

                                DemoData.applyProductDetails(skuDetails, demoItems);
                                queryPurchases();
                            }
                        }
                    }
                });
    }

    /**
     * Launch next activity
     */
    public void launchGvActivity() {
        // REQUEST_CODE lets onActivityResult tell this result apart from any other.
        Intent i = new Intent(context, MainActivity_gv.class);
        startActivityForResult(i, REQUEST_CODE);
    }

}
