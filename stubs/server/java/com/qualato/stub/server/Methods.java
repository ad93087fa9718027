// Stands in for the web service's methods: reads the MRREQ tags each app caller sends (see /work/contract.md and
// the screens that build their MRREQ inline), works on the seed data of stubs/server/seed.json (users, balances,
// operators, billers, plans, transactions ...) and answers {"MRRESP":{"STCODE":..,"STMSG":..}} with the keys each
// caller reads. STCODE "0" = success; 1 = refused/not found, 2 = wrong PIN, 3 = short balance, 4 = unknown customer.
package com.qualato.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Methods {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d/M/yyyy");
    /** Status filter: the report screens' status list, by index (0 = all) or by name. */
    static final List<String> STATUSES = Arrays.asList("All Status", "Pending", "Success", "Reversed", "Failed", "Hold");

    private final File seedFile;
    private JSONObject seed;
    private JSONArray users;
    private JSONArray txns;
    private JSONObject lastUser;
    private long nextTxn;

    Methods(File seedFile) {
        this.seedFile = seedFile;
        reload();
    }

    synchronized void reload() {
        try {
            seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
            users = seed.getJSONArray("users");
            txns = new JSONArray();
            lastUser = null;
            nextTxn = 70001;
            JSONArray given = seed.getJSONArray("transactions");
            for (int i = 0; i < given.length(); i++) {
                JSONObject t = given.getJSONObject(i);
                LocalDateTime when = LocalDate.now().minusDays(t.optInt("AGO")).atTime(10, i, 0);
                record(t.put("TRNDATE", when.format(STAMP)));
            }
            for (JSONObject r : rows(seed.getJSONArray("topupRequests"))) {
                r.put("ORDERDATE", LocalDate.now().minusDays(r.optInt("AGO")).atTime(9, 30).format(STAMP));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed " + seedFile + ": " + e, e);
        }
    }

    private static final Pattern LEAF = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    /** The leaf tags of an MRREQ document (URL-decoded again if the app encoded it twice). */
    static Map<String, String> tags(String req) {
        Map<String, String> m = new LinkedHashMap<>();
        try {
            if (!req.contains("<") && req.contains("%")) {
                req = URLDecoder.decode(req, "UTF-8");
            }
        } catch (Exception ignored) {
        }
        Matcher x = LEAF.matcher(req);
        while (x.find()) {
            m.put(x.group(1).toUpperCase(Locale.ROOT), x.group(2).trim());
        }
        return m;
    }

    // ---- replies ----
    static String ok(Object stmsg) throws Exception {
        return wrap(new JSONObject().put("STCODE", "0").put("STMSG", stmsg));
    }

    static String err(String code, String msg) throws Exception {
        return wrap(new JSONObject().put("STCODE", code).put("STMSG", msg));
    }

    static String wrap(JSONObject mrresp) throws Exception {
        return new JSONObject().put("MRRESP", mrresp).toString();
    }

    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static String first(Map<String, String> q, String... names) {
        for (String n : names) {
            String v = q.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            throw new Refusal("1", "Invalid amount");
        }
    }

    static List<JSONObject> rows(JSONArray a) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    /** Copies the named keys of a row (missing ones as ""). */
    static JSONObject pick(JSONObject src, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, src.optString(k));
        }
        return o;
    }

    static String listOrEmpty(JSONArray a, String none) throws Exception {
        return a.length() == 0 ? err("1", none) : ok(a);
    }

    // ---- users ----
    private JSONObject findUser(String id) throws Exception {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JSONObject u : rows(users)) {
            if (id.equals(u.optString("LOGINID")) || id.equals(u.optString("MOBNO")) || id.equals(u.optString("MEMBERID"))
                    || id.equalsIgnoreCase(u.optString("MEMBERCODE"))) {
                return u;
            }
        }
        return null;
    }

    /** The caller: the SOAP header's UserID/Password where sent, else the request's MOBILENO, else the last login. */
    private JSONObject caller(Map<String, String> q, Map<String, String> header) throws Exception {
        JSONObject u = findUser(header.get("UserID"));
        String pw = header.get("Password");
        if (u != null && pw != null && !pw.isEmpty() && !pw.equals("null") && !pw.equals(u.optString("PASSWORD"))) {
            throw new Refusal("1", "Authentication failed, please login again");
        }
        if (u == null) {
            u = findUser(first(q, "MOBILENO", "MOBNO"));
        }
        if (u == null) {
            u = lastUser;
        }
        if (u == null || u.optString("PASSWORD").isEmpty()) {
            throw new Refusal("1", "Session expired, please login again");
        }
        return u;
    }

    private static void checkPin(JSONObject u, Map<String, String> q) {
        if (!u.optString("PIN").equals(q.get("SMSPWD"))) {
            throw new Refusal("2", "Invalid SMS PIN");
        }
    }

    private static void need(JSONObject u, String... rights) {
        List<String> have = Arrays.asList(u.optString("MRIGHTS").split(","));
        for (String r : rights) {
            if (have.contains(r)) {
                return;
            }
        }
        throw new Refusal("1", "This service is not enabled for your account");
    }

    /** Debits the caller; refuses a non-positive amount or a short balance. */
    private static double debit(JSONObject u, double amt) throws Exception {
        if (amt <= 0) {
            throw new Refusal("1", "Invalid amount");
        }
        double bal = amount(u.getString("BAL"));
        if (bal < amt) {
            throw new Refusal("3", "Insufficient balance. Your balance is " + money(bal));
        }
        u.put("BAL", money(bal - amt));
        return bal - amt;
    }

    private JSONObject operator(String key, String... types) throws Exception {
        for (JSONObject o : rows(seed.getJSONArray("operators"))) {
            boolean match = key.equalsIgnoreCase(o.getString("SMSCODE")) || key.equals(o.getString("SERVICEID"))
                    || key.equals(o.getString("OPERATORID")) || key.equalsIgnoreCase(o.getString("SERVICENAME"));
            if (match && (types.length == 0 || Arrays.asList(types).contains(o.getString("SERVICETYPE")))) {
                return o;
            }
        }
        return null;
    }

    /** Records a transaction (number, date, operator names filled in) and returns it. */
    private JSONObject record(JSONObject t) throws Exception {
        t.put("TRNNO", String.valueOf(nextTxn++));
        if (!t.has("TRNDATE")) {
            t.put("TRNDATE", LocalDateTime.now().format(STAMP));
        }
        JSONObject op = t.has("SERID") ? operator(t.getString("SERID")) : null;
        if (op != null) {
            t.put("SERNAME", op.getString("SERVICENAME")).put("SERTYPE", op.getString("SERVICETYPE")).put("OPRID", op.getString("OPERATORID"));
        }
        txns.put(t);
        return t;
    }

    private List<JSONObject> txnsOf(JSONObject u, String kind) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : rows(txns)) {
            if (t.getString("MEMBERID").equals(u.getString("MEMBERID")) && t.optString("KIND").equals(kind)) {
                l.add(0, t); // newest first
            }
        }
        return l;
    }

    static boolean statusMatches(String filter, String status) {
        String f = filter == null ? "" : filter.trim();
        if (f.isEmpty() || f.equals("0") || f.equals("-1") || f.equalsIgnoreCase("All") || f.equalsIgnoreCase("All Status")) {
            return true;
        }
        if (f.matches("\\d+")) {
            int i = Integer.parseInt(f);
            return i < STATUSES.size() && STATUSES.get(i).equalsIgnoreCase(status);
        }
        return f.equalsIgnoreCase(status);
    }

    static boolean inRange(String stamp, String from, String to) {
        try {
            LocalDate d = LocalDateTime.parse(stamp, STAMP).toLocalDate();
            return (from.isEmpty() || !d.isBefore(LocalDate.parse(from, DMY))) && (to.isEmpty() || !d.isAfter(LocalDate.parse(to, DMY)));
        } catch (Exception e) {
            throw new Refusal("1", "Invalid date range");
        }
    }

    // ---- dispatch ----
    synchronized String call(String method, Map<String, String> q, Map<String, String> header) throws Exception {
        try {
            switch (method) {
                case "DoLogin":
                    return doLogin(q);
                case "DoLogout":
                    return ok("Logout successfully");
                case "GetStateList":
                    return ok(seed.getJSONArray("states"));
                default:
                    return member(method, caller(q, header), q);
            }
        } catch (Refusal r) {
            return err(r.code, r.getMessage());
        }
    }

    private String member(String method, JSONObject u, Map<String, String> q) throws Exception {
        switch (method) {
            case "GetBalance":
                return ok(new JSONObject().put("BALANCE", u.getString("BAL")).put("DISCOUNT", u.optString("DISCOUNT")).put("OS", u.optString("OS")));
            case "GetNewsList":
                return ok(seed.getJSONArray("news"));
            case "GetNotificationsList":
                return ok(seed.getJSONArray("notifications"));
            case "GetServiceList":
                return ok(seed.getJSONArray("operators"));
            case "GetPatternList":
                return ok(seed.getJSONArray("patterns"));
            case "GetGroupList":
                return ok(seed.getJSONArray("groups"));
            case "GetPaymentMode":
                return ok(seed.getJSONArray("paymentModes"));
            case "GetServiceLogo":
                if (operator(q.getOrDefault("SID", "")) == null) {
                    return err("1", "Logo not found");
                }
                return ok(new JSONObject().put("LOGO", seed.getString("logo")));
            case "MapDeviceID":
                String dev = first(q, "DEVICEID", "DID", "DEVID");
                if (dev.isEmpty()) {
                    return err("1", "Invalid device id");
                }
                u.put("DEVID", dev);
                return ok("Device mapped successfully");
            case "GetClickToCallCounter":
                int left = u.optInt("CTC");
                return left > 0 ? ok("You have " + left + " call back requests left today. Do you want our executive to call you?")
                        : err("1", "Call back limit reached for today");
            case "ClickToCallRequest":
                if (u.optInt("CTC") <= 0) {
                    return err("1", "Call back limit reached for today");
                }
                u.put("CTC", String.valueOf(u.optInt("CTC") - 1));
                return ok("Your call back request is registered. Our executive will call you shortly");
            case "ChangeMobileNo":
                return changeMobile(u, q);
            case "GetMemberList":
                return memberList(u);
            case "GetMemberOutstanding":
                return outstanding(u, q);
            case "TopupTransfer":
                return topup(u, q);
            case "GetTopupRequestList":
                return topupRequests(u);
            case "GetLastRecharge":
                JSONArray last = new JSONArray();
                for (JSONObject t : txnsOf(u, "")) {
                    if (last.length() < 5) {
                        last.put(pick(t, "TRNNO", "SERNAME", "CUSTNO", "AMT", "STATUS", "TRNDATE", "OPRID", "STATUSMSG", "SERID", "SERTYPE"));
                    }
                }
                return listOrEmpty(last, "No recharge found");
            case "GetTransactionReport":
                return transactionReport(u, q);
            case "AEPSReport":
                return aepsReport(u, q);
            case "OfflineServiceReport":
                JSONArray offline = new JSONArray();
                for (JSONObject t : txnsOf(u, "OFFLINE")) {
                    if (inRange(t.getString("TRNDATE"), first(q, "FDT"), first(q, "TDT"))) {
                        offline.put(pick(t, "TRNNO", "TRNDATE", "CUSTNO", "AMT", "STATUS"));
                    }
                }
                return listOrEmpty(offline, "No record found");
            case "UpdateTopupRequest":
                return updateTopupRequest(u, q);
            case "NWLA_GetAccessKey":
                need(u, "466", "474", "475", "476", "477", "478", "480", "484");
                JSONObject r = new JSONObject().put("STCODE", "0").put("STMSG", "Access key generated")
                        .put("SESSIONID", "S" + u.getString("MEMBERID") + System.currentTimeMillis())
                        .put("ACCESSKEY", Long.toHexString(Double.doubleToLongBits(Math.random()))).put("ACCESSTO", u.getString("MEMBERCODE"));
                return wrap(r);
            case "AEPSParameter":
                need(u, "424");
                JSONObject p = new JSONObject(seed.getJSONObject("aeps").toString());
                p.put("SKT", String.valueOf(System.currentTimeMillis())).put("UC", u.getString("MEMBERCODE"));
                return ok(p);
            case "GetPrepaidROffer_Dynamic":
                return offers(q);
            case "GetMplanCircleList":
                JSONArray c = new JSONArray();
                for (int i = 0; i < seed.getJSONArray("circles").length(); i++) {
                    c.put(new JSONObject().put("CIRNM", seed.getJSONArray("circles").getString(i)));
                }
                return ok(c);
            case "GetSimplePlan":
                return simplePlan(q);
            case "MobileRecharge":
                return recharge(u, q, "CMOBNO", "1");
            case "PostPaidBillPay":
                return recharge(u, q, "CMOBNO", "3");
            case "DTHRecharge":
                return recharge(u, q, "CID", "2");
            case "GetDTHInfo_Dynamic":
                return dthInfo(q);
            case "UB_GetFieldList":
                return fieldList(q);
            case "UB_GetMasterList":
                JSONArray m = seed.getJSONObject("masters").optJSONArray(q.getOrDefault("FID", ""));
                return m == null ? err("1", "No list for this field") : ok(m);
            case "UB_VerifyBill":
                return verifyBill(q);
            case "UB_BillPayment":
                return payBill(u, q);
            default:
                return err("1", "Unknown method " + method);
        }
    }

    private String doLogin(Map<String, String> q) throws Exception {
        JSONObject u = findUser(first(q, "MOBILENO", "MOBNO", "USERID", "LOGINID"));
        String pw = first(q, "PASSWORD", "PWD", "LOGINPWD");
        if (u == null || u.optString("PASSWORD").isEmpty() || !pw.equals(u.getString("PASSWORD"))) {
            return err("1", "Invalid login id or password");
        }
        lastUser = u;
        JSONObject r = new JSONObject().put("STCODE", "0").put("STMSG", "Login successfully");
        List<String> own = Arrays.asList("LOGINID", "PASSWORD", "PIN", "DISCOUNT", "DMRBAL", "CTC", "REFILL", "RECEIVED", "DEBIT");
        for (Iterator<String> it = u.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!own.contains(k)) {
                r.put(k, u.get(k));
            }
        }
        r.put("SMSPWD", u.getString("PIN")).put("LOGINLOGID", String.valueOf(nextTxn * 7 % 100000));
        JSONObject care = seed.getJSONObject("care");
        for (Iterator<String> it = care.keys(); it.hasNext(); ) {
            String k = it.next();
            r.put(k, care.get(k));
        }
        return wrap(r);
    }

    private String changeMobile(JSONObject u, Map<String, String> q) throws Exception {
        String old = q.getOrDefault("OLDMOBILENO", ""), neu = q.getOrDefault("NEWMOBILENO", "");
        if (!old.equals(u.getString("MOBNO"))) {
            return err("1", "Old mobile number does not match");
        }
        if (!neu.matches("\\d{10}")) {
            return err("1", "Invalid new mobile number");
        }
        if (findUser(neu) != null) {
            return err("1", "Mobile number already registered");
        }
        u.put("MOBNO", neu);
        return ok("Mobile number changed successfully");
    }

    private List<JSONObject> members(JSONObject u) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : rows(users)) {
            if (m.optString("PARENTID").equals(u.getString("MEMBERID"))) {
                l.add(m);
            }
        }
        return l;
    }

    private JSONObject memberOf(JSONObject u, String code) throws Exception {
        for (JSONObject m : members(u)) {
            if (code.equalsIgnoreCase(m.getString("MEMBERCODE")) || code.equals(m.getString("MEMBERID")) || code.equals(m.getString("MOBNO"))) {
                return m;
            }
        }
        throw new Refusal("1", "Member not found");
    }

    private String memberList(JSONObject u) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject m : members(u)) {
            a.put(new JSONObject().put("FIRMNAME", m.optString("FIRM")).put("MEMBERNAME", m.optString("FNAME") + " " + m.optString("LNAME"))
                    .put("MOBILENO", m.getString("MOBNO")).put("COMMISSION", m.optString("COMM")).put("BALANCE", m.getString("BAL"))
                    .put("MEMBERID", m.getString("MEMBERID")).put("MEMBERCODE", m.getString("MEMBERCODE")).put("DMRBAL", m.optString("DMRBAL")));
        }
        return listOrEmpty(a, "No member found");
    }

    private String outstanding(JSONObject u, Map<String, String> q) throws Exception {
        JSONObject m = memberOf(u, first(q, "MEMBERCODE", "MCODE"));
        String wallet = "2".equals(q.get("WT")) ? "DMRBAL" : "BAL";
        return ok(new JSONObject().put("MEMBERID", m.getString("MEMBERID")).put("MEMBERCODE", m.getString("MEMBERCODE"))
                .put("FIRMNAME", m.optString("FIRM")).put("REFILL", m.optString("REFILL")).put("RECEIVED", m.optString("RECEIVED"))
                .put("DEBIT", m.optString("DEBIT")).put("OUTSTANDING", m.optString("OS")).put("BALANCE", m.optString(wallet)));
    }

    private String topup(JSONObject u, Map<String, String> q) throws Exception {
        need(u, "202");
        checkPin(u, q);
        return wrap(transfer(u, memberOf(u, first(q, "MEMBERCODE", "MCODE")), amount(first(q, "AMOUNT", "AMT")), q.get("WT")));
    }

    /** Moves amt from u to the member's wallet (WT 2: DMR) and records it; the reply carries u's new balance. */
    private JSONObject transfer(JSONObject u, JSONObject m, double amt, String wt) throws Exception {
        double left = debit(u, amt);
        String wallet = "2".equals(wt) ? "DMRBAL" : "BAL";
        m.put(wallet, money(amount(m.optString(wallet, "0")) + amt));
        m.put("REFILL", money(amount(m.optString("REFILL", "0")) + amt)).put("OS", money(amount(m.optString("OS", "0")) + amt));
        JSONObject t = record(new JSONObject().put("MEMBERID", u.getString("MEMBERID")).put("KIND", "TOPUP").put("CUSTNO", m.getString("MEMBERCODE"))
                .put("AMT", money(amt)).put("STATUS", "Success").put("STATUSMSG", "Topup to " + m.optString("FIRM")));
        JSONObject r = new JSONObject().put("STCODE", "0")
                .put("STMSG", "Topup of " + money(amt) + " to " + m.optString("FIRM") + " (" + m.getString("MEMBERCODE") + ") successful. Txn No : "
                        + t.getString("TRNNO") + ". Your balance : " + money(left))
                .put("BALANCE", money(left)).put("DISCOUNT", u.optString("DISCOUNT")).put("OS", u.optString("OS"));
        return r;
    }

    /** Accepts (STATUS A: the top-up amount moves to the requesting member) or rejects a request made to u; either drops it. */
    private String updateTopupRequest(JSONObject u, Map<String, String> q) throws Exception {
        checkPin(u, q);
        JSONArray all = seed.getJSONArray("topupRequests");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("ORDERID").equals(q.get("ORDERID")) && r.getString("TO").equals(u.getString("MEMBERID"))) {
                String reply = "A".equals(q.get("STATUS"))
                        ? wrap(transfer(u, memberOf(u, r.getString("FROM")), amount(r.getString("TOPUPAMT")), r.optString("WT")))
                        : ok("Topup request " + r.getString("ORDERID") + " rejected");
                all.remove(i);
                return reply;
            }
        }
        return err("1", "Topup request not found");
    }

    private String topupRequests(JSONObject u) throws Exception {
        JSONArray a = new JSONArray();
        String me = u.getString("MEMBERID");
        for (JSONObject r : rows(seed.getJSONArray("topupRequests"))) {
            if (r.getString("TO").equals(me) || r.getString("FROM").equals(me)) {
                JSONObject from = findUser(r.getString("FROM"));
                a.put(pick(r, "ORDERID", "ORDERAMT", "TOPUPAMT", "BANKNAME", "PAYMENTMODE", "DISCPER", "DISCRS", "ORDERDATE", "WT", "WTN")
                        .put("FIRMNAME", from.optString("FIRM")).put("MEMBERCODE", from.getString("MEMBERCODE")));
            }
        }
        return ok(a);
    }

    private String transactionReport(JSONObject u, Map<String, String> q) throws Exception {
        String from = first(q, "FROMDATE", "FDT"), to = first(q, "TODATE", "TDT"), opr = first(q, "OPERATORID", "OPRID", "OPCODE");
        JSONArray a = new JSONArray();
        for (JSONObject t : txnsOf(u, "")) {
            JSONObject op = operator(opr);
            if (inRange(t.getString("TRNDATE"), from, to) && statusMatches(q.get("STATUS"), t.getString("STATUS"))
                    && (opr.isEmpty() || (op != null && op.getString("OPERATORID").equals(t.getString("OPRID"))))) {
                a.put(new JSONObject().put("TRNNO", t.getString("TRNNO")).put("TRNDATE", t.getString("TRNDATE")).put("CUSTOMERMOBILE", t.getString("CUSTNO"))
                        .put("AMOUNT", t.getString("AMT")).put("STATUSTEXT", t.getString("STATUS")).put("SERVICENAME", t.getString("SERNAME"))
                        .put("SERVICEID", t.getString("SERID")).put("SERVICETYPE", t.getString("SERTYPE")).put("OPRID", t.getString("OPRID"))
                        .put("STATUSMSG", t.getString("STATUSMSG")));
            }
        }
        return listOrEmpty(a, "No record found");
    }

    private String aepsReport(JSONObject u, Map<String, String> q) throws Exception {
        String cn = first(q, "CN");
        JSONArray a = new JSONArray();
        for (JSONObject t : txnsOf(u, "AEPS")) {
            if (inRange(t.getString("TRNDATE"), first(q, "FDT", "FROMDATE"), first(q, "TDT", "TODATE"))
                    && statusMatches(q.get("STATUS"), t.getString("STATUS")) && (cn.isEmpty() || t.getString("CUSTNO").endsWith(cn))) {
                a.put(new JSONObject().put("TRNNO", t.getString("TRNNO")).put("TRNDATE", t.getString("TRNDATE")).put("CID", t.getString("CUSTNO"))
                        .put("AMT", t.getString("AMT")).put("STATUSTEXT", t.getString("STATUS")).put("STATUSMSG", t.getString("STATUSMSG"))
                        .put("ST", t.getString("ST")).put("BREF", t.getString("BREF")).put("BC", t.getString("BC")));
            }
        }
        return listOrEmpty(a, "No record found");
    }

    private String offers(Map<String, String> q) throws Exception {
        if (!q.getOrDefault("MOBILE", "").matches("\\d{10}")) {
            return err("1", "Invalid mobile number");
        }
        JSONObject op = operator(q.getOrDefault("SERID", ""), "1");
        if (op == null) {
            return err("1", "Please select operator");
        }
        JSONArray a = new JSONArray();
        for (JSONObject o : rows(seed.getJSONArray("offers"))) {
            if (o.getString("SERID").equals(op.getString("SERVICEID"))) {
                a.put(pick(o, "RS", "DESC"));
            }
        }
        return listOrEmpty(a, "No offer found for this number");
    }

    private String simplePlan(Map<String, String> q) throws Exception {
        JSONObject op = operator(q.getOrDefault("SERID", ""), "1", "3");
        String circle = q.getOrDefault("CIRCLE", "");
        if (op == null) {
            return err("1", "Please select operator");
        }
        if (!seed.getJSONArray("circles").toString().contains("\"" + circle + "\"") || circle.isEmpty()) {
            return err("1", "Invalid circle");
        }
        StringBuilder h = new StringBuilder("<html><body><h3>" + op.getString("SERVICENAME") + " - " + circle
                + "</h3><table border=\"1\"><tr><th>Amount</th><th>Validity</th><th>Description</th></tr>");
        for (JSONObject p : rows(seed.getJSONArray("plans"))) {
            if (p.getString("SERID").equals(op.getString("SERVICEID"))) {
                h.append("<tr><td>").append(p.getString("RS")).append("</td><td>").append(p.getString("VALIDITY")).append("</td><td>")
                        .append(p.getString("DESC")).append("</td></tr>");
            }
        }
        return ok(Base64.getEncoder().encodeToString(h.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8)));
    }

    private JSONObject dthCustomer(String serid, String cid) throws Exception {
        for (JSONObject c : rows(seed.getJSONArray("dthCustomers"))) {
            if (c.getString("CID").equals(cid) && (serid == null || c.getString("SERID").equals(serid))) {
                return c;
            }
        }
        throw new Refusal("4", "Invalid customer id");
    }

    private String dthInfo(Map<String, String> q) throws Exception {
        JSONObject op = operator(q.getOrDefault("SERID", ""), "2");
        if (op == null) {
            return err("1", "Please select operator");
        }
        JSONObject c = dthCustomer(op.getString("SERVICEID"), q.getOrDefault("MOBILE", ""));
        return ok(new JSONObject().put("AMT", c.getString("AMT")).put("F1", "Customer Name : " + c.getString("NAME"))
                .put("F2", "Customer Id : " + c.getString("CID")).put("F3", "Plan : " + c.getString("PLAN"))
                .put("F4", "Monthly Recharge : " + c.getString("AMT")).put("F5", "Next Recharge Date : " + c.getString("NEXT"))
                .put("F6", "Status : " + c.getString("STATUS")));
    }

    /** MobileRecharge (type 1), PostPaidBillPay (3), DTHRecharge (2): OPCODE, customer number, AMT, STV. */
    private String recharge(JSONObject u, Map<String, String> q, String numberTag, String type) throws Exception {
        need(u, type.equals("2") ? "402" : "401");
        checkPin(u, q);
        JSONObject op = operator(q.getOrDefault("OPCODE", ""), type);
        if (op == null) {
            return err("1", "Invalid operator");
        }
        String number = q.getOrDefault(numberTag, "");
        if (type.equals("2")) {
            dthCustomer(op.getString("SERVICEID"), number);
        } else if (!number.matches("\\d{10}")) {
            return err("4", "Invalid mobile number");
        }
        double amt = amount(q.getOrDefault("AMT", ""));
        double left = debit(u, amt);
        JSONObject t = record(new JSONObject().put("MEMBERID", u.getString("MEMBERID")).put("SERID", op.getString("SERVICEID"))
                .put("CUSTNO", number).put("AMT", money(amt)).put("STATUS", "Success").put("STATUSMSG", "Recharge successful"));
        return ok((type.equals("3") ? "Bill payment" : "Recharge") + " successful. Operator : " + op.getString("SERVICENAME")
                + ", Number : " + number + ", Amount : " + money(amt) + ", Txn No : " + t.getString("TRNNO") + ", Balance : " + money(left));
    }

    private JSONObject fieldSet(String sid) throws Exception {
        String set = seed.getJSONObject("billers").optString(sid, "");
        if (set.isEmpty()) {
            throw new Refusal("1", "Biller not found");
        }
        return seed.getJSONObject("fieldSets").getJSONObject(set);
    }

    /** The entered DATA (FLDID|value$FLDID|value) by the field's role: ISPF = customer number, ISAF = amount; checks the fields each step requires. */
    private Map<String, String> billData(String sid, String data, boolean paying) throws Exception {
        Map<String, String> byId = new LinkedHashMap<>();
        for (String part : data.split("\\$")) {
            int bar = part.indexOf('|');
            if (bar > 0) {
                byId.put(part.substring(0, bar), part.substring(bar + 1).trim());
            }
        }
        Map<String, String> r = new LinkedHashMap<>();
        for (JSONObject f : rows(fieldSet(sid).getJSONArray("FIELDS"))) {
            String v = byId.getOrDefault(f.getString("FLDID"), "");
            if (v.isEmpty() && (paying ? f.getString("ISMND").equals("1") && !f.getString("ISAF").equals("1") : f.getString("ISPF").equals("1"))) {
                throw new Refusal("1", "Please enter " + f.getString("FLDNAME"));
            }
            r.put(f.getString("ISPF").equals("1") ? "CUSTNO" : f.getString("ISAF").equals("1") ? "AMT" : f.getString("FLDID"), v);
        }
        return r;
    }

    private JSONObject bill(String sid, String custno) throws Exception {
        for (JSONObject b : rows(seed.getJSONArray("bills"))) {
            if (b.getString("SID").equals(sid) && b.getString("CUSTNO").equalsIgnoreCase(custno)) {
                return b;
            }
        }
        throw new Refusal("4", "Invalid consumer number");
    }

    private String fieldList(Map<String, String> q) throws Exception {
        JSONObject set = fieldSet(q.getOrDefault("SID", ""));
        return wrap(new JSONObject().put("STCODE", "0").put("STMSG", set.getJSONArray("FIELDS")).put("ISVBE", set.getInt("ISVBE")));
    }

    private String verifyBill(Map<String, String> q) throws Exception {
        String sid = q.getOrDefault("SID", "");
        JSONObject b = bill(sid, billData(sid, q.getOrDefault("DATA", ""), false).get("CUSTNO"));
        JSONObject m = new JSONObject().put("Customer-Name", b.getString("NAME")).put("Bill-Number", b.getString("BILLNO"))
                .put("Bill-Amount", b.getString("BAMT")).put("Due-Date", b.getString("DUE"));
        return wrap(new JSONObject().put("STCODE", "0").put("STMSG", m).put("BAMT", b.getString("BAMT")));
    }

    private String payBill(JSONObject u, Map<String, String> q) throws Exception {
        need(u, "440", "441", "442", "443", "444", "447", "464", "453");
        checkPin(u, q);
        String sid = q.getOrDefault("SID", "");
        Map<String, String> d = billData(sid, q.getOrDefault("DATA", ""), true);
        JSONObject b = bill(sid, d.get("CUSTNO"));
        double amt = amount(d.getOrDefault("AMT", ""));
        double left = debit(u, amt);
        JSONObject t = record(new JSONObject().put("MEMBERID", u.getString("MEMBERID")).put("SERID", sid).put("CUSTNO", b.getString("CUSTNO"))
                .put("AMT", money(amt)).put("STATUS", "Success").put("STATUSMSG", "Bill paid"));
        return ok("Bill payment successful. Biller : " + t.getString("SERNAME") + ", Consumer : " + b.getString("CUSTNO") + " (" + b.getString("NAME")
                + "), Amount : " + money(amt) + ", Txn No : " + t.getString("TRNNO") + ", Balance : " + money(left));
    }
}
