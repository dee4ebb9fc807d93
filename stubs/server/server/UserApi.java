// The app's backend stand-in (not the real server): register, log in, passwords, user centre.
package server;

import static server.Store.obj;
import static server.Store.s;
import static server.Store.set;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Users: SMS codes, registration of drivers and companies (with the driver's registration fee),
 * login, forgotten password, the user-centre reads and updates, comments about a user, bank cards.
 *
 * A user record (list "users") holds:
 * userId, username (a driver's plate number, a company's name), password (plain), telephone,
 * realname, identitytypecode ("driver" | "factory" | "logistics"), isenble ("true" = reviewed),
 * isfreeze ("true" = frozen, no login), integral, headpicid (head picture), usertipMessage (shown
 * after login when not empty), createtime;
 * driver: picNoCarId (ID card), picDriverCarId (driving licence), picDriverClientCarId (vehicle
 * licence);
 * company: industrycode, industrydes, companyTel, companyAddress, companyLisenPicId (business
 * licence);
 * bankCard: {cardno, username, openbank, prov, city, issave}.
 */
public class UserApi {
	private final Backend backend;
	private final Store store;
	private final SecureRandom random = new SecureRandom();

	/** Fields every user has, with their value when missing. */
	static final String[][] USER_DEFAULTS = { { "username", "" }, { "password", "" }, { "telephone", "" },
			{ "realname", "" }, { "identitytypecode", "driver" }, { "isenble", "true" }, { "isfreeze", "false" },
			{ "integral", "0" }, { "headpicid", "" }, { "usertipMessage", "" }, { "picNoCarId", "" },
			{ "picDriverCarId", "" }, { "picDriverClientCarId", "" }, { "industrycode", "" }, { "industrydes", "" },
			{ "companyTel", "" }, { "companyAddress", "" }, { "companyLisenPicId", "" } };

	public UserApi(Backend b) {
		this.backend = b;
		this.store = b.store;
		for (int i = 0; i < store.users.length(); i++) {
			JSONObject u = store.users.optJSONObject(i);
			if (u != null) {
				fillDefaults(u);
			}
		}

		// ---- SMS codes and phone lookup (register, forgotten password, phone change) ----
		b.on("registerAPP!findUserByTel", this::findUserByTel);
		b.on("registerAPP!getSmscode", this::getSmscode);
		b.on("registerAPP!checkSmscode", r -> obj("message", codeOk(r.p("telephone"), r.p("smsData")) ? "true" : "false"));

		// ---- registration ----
		b.on("registerAPP!driverRegister", this::driverRegister);
		b.on("GateWayPayActionAPP!queryRegisterPayInfo", this::queryRegisterPayInfo);
		b.on("companyActionAPP!initInfo", this::industries);
		b.on("companyActionAPP!companyRegister", this::companyRegister);

		// ---- login ----
		b.on("registerAPP!login", this::login);
		// Answered with SUCCESS; the notices area may take it over (clearing its prompts).
		b.on("registerAPP!chearMessage", r -> obj("message", "SUCCESS"));

		// ---- forgotten password: 1 name -> 2 SMS code -> 3 new password, kept in the session ----
		b.on("loginAPP!findpassword1", this::findpassword1);
		b.on("loginAPP!findpassword2", this::findpassword2);
		b.on("loginAPP!findpassword3", this::findpassword3);

		// ---- user centre ----
		b.on("loginAPP!getDriverMessage", this::getDriverMessage);
		b.on("loginAPP!updateUser", this::updateUser);
		b.on("loginAPP!resetPassword", this::resetPassword);
		b.on("loginAPP!updateTelehone", this::updateTelehone);
		b.on("companyActionAPP!getcompanyInfo", this::getcompanyInfo);
		b.on("companyActionAPP!updateCompany", this::updateCompany);
		b.on("companyActionAPP!updateCompanyPhone", this::updateCompanyPhone);
		b.on("companyActionAPP!updateCompanyAddress", this::updateCompanyAddress);
		b.on("companyActionAPP!updateCompanyMobile", this::updateCompanyMobile);

		// ---- comments about a user, bank card ----
		b.on("CommentInfoActionAPP!findCommentInfoByUserId", this::findCommentInfoByUserId);
		b.on("BankCarActionAPP!findUserBankCard", this::findUserBankCard);
		b.on("BankCarActionAPP!addBankCard", this::addBankCard);
	}

	static void fillDefaults(JSONObject u) {
		for (String[] d : USER_DEFAULTS) {
			if (u.isNull(d[0])) {
				set(u, d[0], d[1]);
			}
		}
	}

	// ------------------------------------------------------------------ SMS codes

	/** telephone -> {"message": "true" when a user has that phone, "sessionId"}. */
	Object findUserByTel(Request r) {
		boolean taken = store.userBy("telephone", r.p("telephone").trim()) != null;
		return obj("message", taken ? "true" : "false", "sessionId", r.sessionOrNew());
	}

	/** telephone -> a new 6-digit code, printed on the console (the SMS gateway's stand-in). */
	Object getSmscode(Request r) {
		String phone = r.p("telephone").trim();
		if (phone.isEmpty()) {
			return obj("message", "SENDSMSCODEERROR");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		store.smsCodes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return obj("message", "SENDSMSCODESUCCESS");
	}

	/** True when code is the last code sent to that phone. */
	boolean codeOk(String phone, String code) {
		String sent = store.smsCodes.get(phone.trim());
		return sent != null && !code.trim().isEmpty() && sent.equals(code.trim());
	}

	// ------------------------------------------------------------------ registration

	/**
	 * user.telephone, confirNoData, user.password, user.username (plate), user.realname,
	 * picNoCarId, picDriverCarId, picDriverClientCarId, picPersonTopId ->
	 * {"message": "SUCCESS" | "error" (bad code or fields) | "CARNOISEXIT" (phone or plate taken)
	 * | "false" with "tn" (the registration fee REGISTERMONEY is not paid yet), "sessionId"}.
	 * The fee is paid when the payment record of the tn is marked paid (Store.markPaid); a later
	 * driverRegister with the same plate then registers.
	 */
	Object driverRegister(Request r) {
		String sid = r.sessionOrNew();
		String phone = r.p("user.telephone").trim();
		String name = r.p("user.username").trim();
		if (!codeOk(phone, r.p("confirNoData")) || name.isEmpty() || r.p("user.password").isEmpty()) {
			return obj("message", "error", "sessionId", sid);
		}
		if (store.userBy("telephone", phone) != null || store.userBy("username", name) != null) {
			return obj("message", "CARNOISEXIT", "sessionId", sid);
		}
		JSONObject payment = registerPayment(name);
		if (payment == null || !"true".equals(s(payment, "paid"))) {
			if (payment == null) {
				payment = obj("tn", store.nextId("TN"), "kind", "register", "username", name, "telephone", phone,
						"amount", store.settings.optJSONObject("staticParams").optString("REGISTERMONEY"), "paid", "false",
						"createtime", store.now());
				store.list("payments").put(payment);
			}
			return obj("message", "false", "tn", s(payment, "tn"), "sessionId", sid);
		}
		JSONObject u = newUser("driver", name, phone, r.p("user.password"));
		set(u, "realname", r.p("user.realname").trim());
		set(u, "picNoCarId", r.p("picNoCarId"));
		set(u, "picDriverCarId", r.p("picDriverCarId"));
		set(u, "picDriverClientCarId", r.p("picDriverClientCarId"));
		set(u, "headpicid", r.p("picPersonTopId"));
		set(payment, "userId", s(u, "userId"));
		store.smsCodes.remove(phone);
		return obj("message", "SUCCESS", "sessionId", sid);
	}

	/** The newest registration payment of a plate, or null. */
	private JSONObject registerPayment(String username) {
		List<JSONObject> all = store.findAll("payments", "username", username);
		for (int i = all.size() - 1; i >= 0; i--) {
			if ("register".equals(s(all.get(i), "kind"))) {
				return all.get(i);
			}
		}
		return null;
	}

	/** username -> {"message": "success" when its registration fee is paid, else "fail"}. */
	Object queryRegisterPayInfo(Request r) {
		JSONObject p = registerPayment(r.p("username").trim());
		return obj("message", p != null && "true".equals(s(p, "paid")) ? "success" : "fail");
	}

	/** -> [{CODE, INDUSTRYDES}] from settings.industries. */
	Object industries(Request r) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray all = store.settings.optJSONArray("industries");
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			out.put(obj("CODE", s(o, "CODE"), "INDUSTRYDES", s(o, "INDUSTRYDES")));
		}
		return out;
	}

	/**
	 * companyto.user.telephone, confirNoData, companyto.user.password, companyto.user.username
	 * (company name), companyto.company.industrycode, companyto.industrydes,
	 * companyto.company.tel, companyto.address.addressdes, companyNoImagePicId,
	 * companyPeresonPicId -> {"message": "SUCCESS" | "ERROR" (bad code or fields, phone taken) |
	 * "COMPANYISEXIT" (name taken), "sessionId"}. The industry's identitytypecode makes the user a
	 * "factory" or "logistics".
	 */
	Object companyRegister(Request r) throws Exception {
		String sid = r.sessionOrNew();
		String phone = r.p("companyto.user.telephone").trim();
		String name = r.p("companyto.user.username").trim();
		if (!codeOk(phone, r.p("confirNoData")) || name.isEmpty() || r.p("companyto.user.password").isEmpty()
				|| store.userBy("telephone", phone) != null) {
			return obj("message", "ERROR", "sessionId", sid);
		}
		if (store.userBy("username", name) != null) {
			return obj("message", "COMPANYISEXIT", "sessionId", sid);
		}
		String code = r.p("companyto.company.industrycode").trim();
		String type = "factory";
		JSONArray all = store.settings.optJSONArray("industries");
		for (int i = 0; all != null && i < all.length(); i++) {
			if (code.equals(s(all.getJSONObject(i), "CODE")) && !s(all.getJSONObject(i), "identitytypecode").isEmpty()) {
				type = s(all.getJSONObject(i), "identitytypecode");
			}
		}
		JSONObject u = newUser(type, name, phone, r.p("companyto.user.password"));
		set(u, "industrycode", code);
		set(u, "industrydes", r.p("companyto.industrydes").trim());
		set(u, "companyTel", r.p("companyto.company.tel").trim());
		set(u, "companyAddress", r.p("companyto.address.addressdes").trim());
		set(u, "companyLisenPicId", r.p("companyNoImagePicId"));
		set(u, "headpicid", r.p("companyPeresonPicId"));
		store.smsCodes.remove(phone);
		return obj("message", "SUCCESS", "sessionId", sid);
	}

	private JSONObject newUser(String type, String username, String phone, String password) {
		JSONObject u = obj("userId", store.nextId("U"), "username", username, "telephone", phone, "password", password,
				"identitytypecode", type, "isenble", store.settings.optString("newUserIsenble", "false"), "createtime", store.now());
		fillDefaults(u);
		store.users.put(u);
		return u;
	}

	// ------------------------------------------------------------------ login

	/**
	 * user.username (name or phone), user.password -> {"message": "SUCCESS", "sessionId", "user"
	 * (username), "password", "identitytypecode", "userId", "personImage", "integral", "isenble",
	 * "usertipMessage", "telephone", "realname"} or {"message": "USERNAMEERROR" | "PASSWORDEERROR"
	 * | "FREEZEERROR" | "ERROR" (fields missing)}.
	 */
	Object login(Request r) {
		String name = r.p("user.username").trim();
		String password = r.p("user.password");
		if (name.isEmpty() || password.isEmpty()) {
			return obj("message", "ERROR");
		}
		JSONObject u = store.userBy("username", name);
		if (u == null) {
			u = store.userBy("telephone", name);
		}
		if (u == null) {
			return obj("message", "USERNAMEERROR");
		}
		if (!s(u, "password").equals(password)) {
			return obj("message", "PASSWORDEERROR");
		}
		if ("true".equals(s(u, "isfreeze"))) {
			return obj("message", "FREEZEERROR");
		}
		String sid = store.newSession(s(u, "userId"));
		return obj("message", "SUCCESS", "sessionId", sid, "user", s(u, "username"), "password", s(u, "password"),
				"identitytypecode", s(u, "identitytypecode"), "userId", s(u, "userId"), "personImage", s(u, "headpicid"),
				"integral", s(u, "integral"), "isenble", s(u, "isenble"), "usertipMessage", s(u, "usertipMessage"),
				"telephone", s(u, "telephone"), "realname", s(u, "realname"));
	}

	// ------------------------------------------------------------------ forgotten password

	/** name (username or phone) -> {"message": "SUCCESS" | "ERROR", "sessionId", "userName", "userTelpho"}. */
	Object findpassword1(Request r) {
		String name = r.p("name").trim();
		JSONObject u = store.userBy("username", name);
		if (u == null) {
			u = store.userBy("telephone", name);
		}
		if (u == null) {
			return obj("message", "ERROR", "sessionId", "");
		}
		String sid = r.sessionOrNew();
		set(r.session, "forgetUserId", s(u, "userId"));
		set(r.session, "forgetChecked", "false");
		return obj("message", "SUCCESS", "sessionId", sid, "userName", s(u, "username"), "userTelpho", s(u, "telephone"));
	}

	/** telephoShortMessage (the code sent to the user of step 1) -> {"message": "SUCCESS" | "ERROR"}. */
	Object findpassword2(Request r) {
		JSONObject u = r.session == null ? null : store.user(s(r.session, "forgetUserId"));
		if (u == null || !codeOk(s(u, "telephone"), r.p("telephoShortMessage"))) {
			return obj("message", "ERROR");
		}
		set(r.session, "forgetChecked", "true");
		return obj("message", "SUCCESS");
	}

	/** user.password -> {"message": "SUCCESS" | "ERROR"}, only after step 2 passed in this session. */
	Object findpassword3(Request r) {
		JSONObject u = r.session == null ? null : store.user(s(r.session, "forgetUserId"));
		String password = r.p("user.password");
		if (u == null || !"true".equals(s(r.session, "forgetChecked")) || password.isEmpty()) {
			return obj("message", "ERROR");
		}
		set(u, "password", password);
		r.session.remove("forgetUserId");
		r.session.remove("forgetChecked");
		store.smsCodes.remove(s(u, "telephone"));
		return obj("message", "SUCCESS");
	}

	// ------------------------------------------------------------------ user centre

	/** The user of param userId, else the logged-in user; null when neither. */
	private JSONObject userOf(Request r) {
		JSONObject u = store.user(r.p("userId").trim());
		return u != null ? u : r.user;
	}

	/**
	 * userId -> {carNo, realName, personPho, personCarNo (ID card), personDriver (driving
	 * licence), personListener (vehicle licence), personTopPic, isenble, integral}; "" for no user.
	 */
	Object getDriverMessage(Request r) {
		JSONObject u = userOf(r);
		if (u == null) {
			return "";
		}
		return obj("carNo", s(u, "username"), "realName", s(u, "realname"), "personPho", s(u, "telephone"),
				"personCarNo", s(u, "picNoCarId"), "personDriver", s(u, "picDriverCarId"), "personListener",
				s(u, "picDriverClientCarId"), "personTopPic", s(u, "headpicid"), "isenble", s(u, "isenble"), "integral",
				s(u, "integral"));
	}

	/**
	 * Logged in; picNoCarId, picDriverCarId, picDriverClientCarId, picPersonTopId,
	 * forgetUserTelpho, user.username, user.realname: the non-empty ones are set ->
	 * {"message": "SUCCESS" | "EXIT" (phone or plate taken by another user)}.
	 */
	Object updateUser(Request r) {
		JSONObject u = r.mustUser();
		String phone = r.p("forgetUserTelpho").trim();
		String name = r.p("user.username").trim();
		if (takenByOther(u, "telephone", phone) || takenByOther(u, "username", name)) {
			return obj("message", "EXIT");
		}
		copy(r, "picNoCarId", u, "picNoCarId");
		copy(r, "picDriverCarId", u, "picDriverCarId");
		copy(r, "picDriverClientCarId", u, "picDriverClientCarId");
		copy(r, "picPersonTopId", u, "headpicid");
		copy(r, "forgetUserTelpho", u, "telephone");
		copy(r, "user.username", u, "username");
		copy(r, "user.realname", u, "realname");
		return obj("message", "SUCCESS");
	}

	/** Logged in; user.password, oldpassword -> {"message": "SUCCESS" | "oldPassWorld" | "ERROR"}. */
	Object resetPassword(Request r) {
		JSONObject u = r.mustUser();
		if (!s(u, "password").equals(r.p("oldpassword"))) {
			return obj("message", "oldPassWorld");
		}
		if (r.p("user.password").isEmpty()) {
			return obj("message", "ERROR");
		}
		set(u, "password", r.p("user.password"));
		return obj("message", "SUCCESS");
	}

	/** Logged in; forgetUserTelpho -> {"message": "SUCCESS" | "EXIT" (phone taken) | "ERROR"}. */
	Object updateTelehone(Request r) {
		JSONObject u = r.mustUser();
		String phone = r.p("forgetUserTelpho").trim();
		if (phone.isEmpty()) {
			return obj("message", "ERROR");
		}
		if (takenByOther(u, "telephone", phone)) {
			return obj("message", "EXIT");
		}
		set(u, "telephone", phone);
		store.smsCodes.remove(phone);
		return obj("message", "SUCCESS");
	}

	/**
	 * userId -> {companyName, industrydes, companyAddress, companyTelpho, companyMobile (the login
	 * phone), personTopPic, companyLisenPicId, isenble}; "" for no user.
	 */
	Object getcompanyInfo(Request r) {
		JSONObject u = userOf(r);
		if (u == null) {
			return "";
		}
		return obj("companyName", s(u, "username"), "industrydes", s(u, "industrydes"), "companyAddress",
				s(u, "companyAddress"), "companyTelpho", s(u, "companyTel"), "companyMobile", s(u, "telephone"),
				"personTopPic", s(u, "headpicid"), "companyLisenPicId", s(u, "companyLisenPicId"), "isenble",
				s(u, "isenble"));
	}

	/**
	 * Logged in; companyPeresonPicId, companyNoImagePicId, companyto.company.tel,
	 * companyto.address.addressdes, telephone (or companyto.user.telephone): the non-empty ones are
	 * set -> {"message": "SUCCESS" | "EXIT" (phone taken)}.
	 */
	Object updateCompany(Request r) {
		JSONObject u = r.mustUser();
		String phone = !r.p("companyto.user.telephone").trim().isEmpty() ? r.p("companyto.user.telephone").trim()
				: r.p("telephone").trim();
		if (takenByOther(u, "telephone", phone)) {
			return obj("message", "EXIT");
		}
		copy(r, "companyPeresonPicId", u, "headpicid");
		copy(r, "companyNoImagePicId", u, "companyLisenPicId");
		copy(r, "companyto.company.tel", u, "companyTel");
		copy(r, "companyto.address.addressdes", u, "companyAddress");
		if (!phone.isEmpty()) {
			set(u, "telephone", phone);
		}
		return obj("message", "SUCCESS");
	}

	/** Logged in; companyto.company.tel -> {"message": "SUCCESS" | "ERROR"}. */
	Object updateCompanyPhone(Request r) {
		JSONObject u = r.mustUser();
		if (r.p("companyto.company.tel").trim().isEmpty()) {
			return obj("message", "ERROR");
		}
		copy(r, "companyto.company.tel", u, "companyTel");
		return obj("message", "SUCCESS");
	}

	/** Logged in; companyto.address.addressdes -> {"message": "SUCCESS" | "ERROR"}. */
	Object updateCompanyAddress(Request r) {
		JSONObject u = r.mustUser();
		if (r.p("companyto.address.addressdes").trim().isEmpty()) {
			return obj("message", "ERROR");
		}
		copy(r, "companyto.address.addressdes", u, "companyAddress");
		return obj("message", "SUCCESS");
	}

	/**
	 * Logged in; telephone (the new login phone), smsData (the code sent to it) ->
	 * {"message": "SUCCESS" | "ERROR" (bad code) | "EXIT" (phone taken)}.
	 */
	Object updateCompanyMobile(Request r) {
		JSONObject u = r.mustUser();
		String phone = r.p("telephone").trim();
		if (phone.isEmpty() || !codeOk(phone, r.p("smsData"))) {
			return obj("message", "ERROR");
		}
		if (takenByOther(u, "telephone", phone)) {
			return obj("message", "EXIT");
		}
		set(u, "telephone", phone);
		store.smsCodes.remove(phone);
		return obj("message", "SUCCESS");
	}

	private boolean takenByOther(JSONObject u, String key, String value) {
		JSONObject other = store.userBy(key, value);
		return other != null && other != u;
	}

	/** Sets the user's field from the param when the param is not empty. */
	private static void copy(Request r, String param, JSONObject u, String field) {
		String v = r.p(param).trim();
		if (!v.isEmpty() && !v.equals("null")) {
			set(u, field, v);
		}
	}

	// ------------------------------------------------------------------ comments, bank card

	/**
	 * commenteduserid -> [{content, commentlevel, commentusername, createtime, contentImage (the
	 * commenter's head picture)}], newest first, from list "comments" (records with commentuserid,
	 * commenteduserid, commentlevel, content, createtime, orderId; the orders area adds them).
	 */
	Object findCommentInfoByUserId(Request r) {
		JSONArray out = new JSONArray();
		List<JSONObject> all = store.findAll("comments", "commenteduserid", r.p("commenteduserid").trim());
		for (int i = all.size() - 1; i >= 0; i--) {
			JSONObject c = all.get(i);
			JSONObject by = store.user(s(c, "commentuserid"));
			String name = !s(c, "commentusername").isEmpty() ? s(c, "commentusername") : s(by, "username");
			String time = s(c, "createtime").length() >= 10 ? s(c, "createtime") : store.now();
			out.put(obj("content", s(c, "content"), "commentlevel", s(c, "commentlevel").isEmpty() ? "5" : s(c, "commentlevel"),
					"commentusername", name, "createtime", time, "contentImage", s(by, "headpicid")));
		}
		return out;
	}

	/**
	 * Logged in -> {bankCarIssave ("true" when the user chose to keep the card, else "false" or ""),
	 * bankCardCardno, bankCardUsername, bankCardOpenbank, bankCardProv, bankCardCity}.
	 */
	Object findUserBankCard(Request r) {
		JSONObject card = r.mustUser().optJSONObject("bankCard");
		if (card == null) {
			return obj("bankCarIssave", "");
		}
		return obj("bankCarIssave", s(card, "issave"), "bankCardCardno", s(card, "cardno"), "bankCardUsername",
				s(card, "username"), "bankCardOpenbank", s(card, "openbank"), "bankCardProv", s(card, "prov"),
				"bankCardCity", s(card, "city"));
	}

	/**
	 * Logged in; bankCard.cardno, bankCard.username, bankCard.openbank, bankCard.prov,
	 * bankCard.city, bankCard.issavebankcardinfo, orderid, type (the order step: exeMethod),
	 * infoid, picid. Saves the card on the user, then runs the hook action "bankCard:<type>" when
	 * an area registered it (its reply is the answer: "SUCCESS" | "NOBANKCARDINFO" | "CANCELMORE"
	 * | other). Without a hook the request is kept in list "refunds" and answered
	 * {"message": "SUCCESS"}.
	 */
	Object addBankCard(Request r) throws Exception {
		JSONObject u = r.mustUser();
		if (r.p("bankCard.cardno").trim().isEmpty()) {
			return obj("message", "NOBANKCARDINFO");
		}
		set(u, "bankCard", obj("cardno", r.p("bankCard.cardno").trim(), "username", r.p("bankCard.username").trim(),
				"openbank", r.p("bankCard.openbank").trim(), "prov", r.p("bankCard.prov").trim(), "city",
				r.p("bankCard.city").trim(), "issave", "true".equals(r.p("bankCard.issavebankcardinfo")) ? "true" : "false"));
		String type = r.p("type").trim();
		Backend.Action hook = backend.action("bankCard:" + type);
		if (hook != null) {
			return hook.handle(r);
		}
		System.out.println("addBankCard: no hook bankCard:" + type + ", kept in refunds");
		JSONObject refund = obj("id", store.nextId("R"), "userId", s(u, "userId"), "orderid", r.p("orderid"), "type", type,
				"infoid", r.p("infoid"), "picid", r.p("picid"), "createtime", store.now());
		for (Iterator<String> it = u.getJSONObject("bankCard").keys(); it.hasNext();) {
			String k = it.next();
			set(refund, "card" + k, u.getJSONObject("bankCard").get(k));
		}
		store.list("refunds").put(refund);
		return obj("message", "SUCCESS");
	}
}
