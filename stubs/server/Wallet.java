// Part of the backend stand-in (see BackendServer): the wallet, shared by every action that pays, refunds or
// withdraws. users.balance and the account_log rows always move together.
package server;

import org.json.JSONObject;

import java.util.Locale;

final class Wallet {
    static final int TOP_UP = 1, WITHDRAWAL = 2, PAYMENT = 3, REFUND = 4, SALE = 5;

    private Wallet() {
    }

    static double balance(JSONObject user) {
        try {
            return Double.parseDouble(user.optString("balance", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes money from the user's balance (payment or withdrawal); refuses when the balance is short. */
    static void debit(Store store, JSONObject user, double amount, int processType) throws ApiError {
        if (amount <= 0) throw new ApiError("金额不正确");
        if (balance(user) + 1e-9 < amount) throw new ApiError("余额不足");
        record(store, user, -amount, processType, "-" + money(amount));
    }

    /** Adds money to the user's balance (top-up, refund or sale). */
    static void credit(Store store, JSONObject user, double amount, int processType) {
        record(store, user, amount, processType, (processType == TOP_UP ? "" : "+") + money(amount));
    }

    private static void record(Store store, JSONObject user, double delta, int processType, String shown) {
        Store.put(user, "balance", money(balance(user) + delta));
        JSONObject log = new JSONObject();
        Store.put(log, "user_id", user.optInt("id"));
        Store.put(log, "process_type", processType);
        Store.put(log, "amount", shown);
        Store.put(log, "add_time", Store.now());
        store.insert("account_log", log);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
