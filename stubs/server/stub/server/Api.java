/*
 * Stands in for the app's HTTP API server (the service behind Fablab.API_DOMAIN2,
 * "/zcspace/index.php"): the endpoints and their in-memory state. ApiServer carries the HTTP.
 */
package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every endpoint of the app's API, over one store of JSONObjects per kind ("user", "project",
 * "incubator", "investor"). Items are kept in the shape the app reads back, so most answers are the
 * stored objects themselves. All calls go through the synchronized {@link #handle}.
 */
class Api {

	/**
	 * Records each call that fails with something other than ApiError, and also each issued verify
	 * code at INFO level, so the code can be read from the log; lastVerifyCode hands out the same
	 * value.
	 */
	private static final Logger LOG = Logger.getLogger(Api.class.getName());

	/** How long a verify code stays valid. */
	static final long CODE_TTL_MS = 10 * 60 * 1000L;

	/**
	 * Filter value that matches every item in optMatch and placeMatch, just as an absent or empty
	 * filter does.
	 */
	static final String ALL = "全部";

	/** A refused call: answered with the error envelope carrying this message. */
	static class ApiError extends Exception {
		private static final long serialVersionUID = 1L;

		/**
		 * The message becomes the single "message" entry of the error envelope that handle builds.
		 */
		ApiError(String message) {
			super(message);
		}
	}

	/** One uploaded file, kept in memory and served back under /files/. */
	static class Upload {
		String field;
		/**
		 * Name the client sent. store takes the file extension from it, and fileName reports it
		 * back when it is not empty.
		 */
		String fileName;
		/**
		 * Used by store to pick ".png" or ".gif" when the name has no extension. Banner pictures
		 * built in the constructor set it to image/png.
		 */
		String contentType;
		byte[] data;
	}

	/**
	 * Prefix of every absolute URL this class hands out: uploaded and banner files, share pages
	 * and banner targets.
	 */
	private final String baseUrl;
	/**
	 * Read both at construction and on each call (roles, rank, option lists, banners). The
	 * constructor rewrites the banner entries in place, so later reads see the absolute URLs.
	 */
	private final JSONObject seed;
	/**
	 * kind -> id -> item. Each inner map is a LinkedHashMap, so insertion order is kept; newest
	 * relies on that order to list items newest first.
	 */
	private final Map<String, Map<String, JSONObject>> stores = new HashMap<String, Map<String, JSONObject>>();
	/**
	 * phone -> {code, time}. Each phone holds one code at a time, and a new request replaces the
	 * old one.
	 */
	private final Map<String, JSONObject> codes = new HashMap<String, JSONObject>();
	/**
	 * File name -> upload, read through file(). Banner pictures and stored uploads share this map.
	 */
	private final Map<String, Upload> files = new HashMap<String, Upload>();
	/**
	 * Newest first, because react inserts at index 0.
	 */
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	/**
	 * Notifications for item owners, newest first, filtered per owner and type by
	 * /comment/getMessages.
	 */
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	/**
	 * Follows as {userId, kind, targetId}, newest first. react keeps at most one entry per user
	 * and target pair.
	 */
	private final List<JSONObject> concerns = new ArrayList<JSONObject>();
	/**
	 * Entries are "userId|targetId". Set semantics make a repeated praise a no-op.
	 */
	private final Set<String> praises = new HashSet<String>();
	private final List<JSONObject> advice = new ArrayList<JSONObject>();
	/**
	 * Source of the six-digit verify codes and of the session keys returned by register.
	 */
	private final Random random = new SecureRandom();
	/**
	 * One counter for every generated id of every prefix, so numbers never repeat across kinds.
	 * The first id it produces ends in 1001.
	 */
	private int seq = 1000;

	Api(String baseUrl, JSONObject seed) throws Exception {
		this.baseUrl = baseUrl;
		this.seed = seed;
		// Each kind's seed list sits under the plural key, for example "projects". When a list is
		// absent, that store starts empty.
		for (String kind : new String[] { "user", "project", "incubator", "investor" }) {
			stores.put(kind, new LinkedHashMap<String, JSONObject>());
			JSONArray items = seed.optJSONArray(kind + "s");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject s = items.getJSONObject(i);
				// Starting from newItem gives every key the app reads, then the seed's own keys
				// overwrite it. A seed entry without an id gets a generated one, for example "pro"
				// plus the next counter value.
				JSONObject o = newItem(kind, s.optString(idKey(kind), null), s.optString("ownerId", null));
				for (Iterator<String> it = s.keys(); it.hasNext();) {
					String k = it.next();
					o.put(k, s.get(k));
				}
				// Keyed by the id the item finally holds, so the seed's id wins when it gave one.
				stores.get(kind).put(o.getString(idKey(kind)), o);
			}
		}
		// each seed banner gets a picture of its colour under /files/; its target is a page here
		JSONArray banners = seed.getJSONArray("banners");
		for (int i = 0; i < banners.length(); i++) {
			JSONObject b = banners.getJSONObject(i);
			// Each banner picture is a 720x300 image filled with one colour.
			BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
			// "color" is hex RGB text, so "FF8800" parses to 0xFF8800.
			int rgb = Integer.parseInt(b.getString("color"), 16);
			for (int p = 0; p < 720 * 300; p++) {
				// p walks the pixels row by row: x is p % 720 and y is p / 720. For example, p =
				// 1000 sets pixel (280, 1).
				image.setRGB(p % 720, p / 720, rgb);
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// The PNG is encoded in memory and kept as the bytes of a synthetic upload.
			ImageIO.write(image, "png", png);
			Upload picture = new Upload();
			picture.contentType = "image/png";
			picture.data = png.toByteArray();
			// The key "<bannerId>.png" is what makes /files/<bannerId>.png serve this picture,
			// matching the imageUrl set next.
			files.put(b.getString("bannerId") + ".png", picture);
			b.put("imageUrl", baseUrl + "/files/" + b.getString("bannerId") + ".png");
			// The seed gives the target as a path on this server; baseUrl turns it into an
			// absolute URL.
			b.put("targetUrl", baseUrl + b.getString("targetUrl"));
		}
	}

	// ------------------------------------------------------------------ entry points

	/** Runs one API call (path after the prefix) and returns the envelope text. */
	synchronized String handle(String path, JSONObject req, Upload file) {
		// Synchronized, so every store, list and the id counter are touched by one call at a time.
		// route's result becomes response_success_data of the success envelope.
		try {
			Object data = route(path, req, file);
			return obj("response_status", "success", "response_success_data", data).toString();
		} catch (ApiError e) {
			return error(e.getMessage());
		} catch (Exception e) {
			LOG.log(Level.WARNING, "failed: " + path, e);
			return error("服务器错误：" + e);
		}
	}

	/**
	 * Builds {"response_status":"error","response_error_data":[{"message":...}]}. It is static, so
	 * code outside an Api instance can answer with the same envelope.
	 */
	static String error(String message) {
		try {
			return obj("response_status", "error", "response_error_data",
					new JSONArray().put(obj("message", message))).toString();
		} catch (Exception e) {
			// obj declares JSONException, so it is turned into an unchecked exception here.
			throw new IllegalStateException(e);
		}
	}

	synchronized Upload file(String name) {
		// Name as it appears after /files/. Null when nothing was stored under it.
		return files.get(name);
	}

	synchronized String lastVerifyCode(String phone) {
		// Gives the stored code even after it has expired, since the time is not checked here.
		// After a successful register the phone has no code.
		JSONObject c = codes.get(phone);
		return c == null ? null : c.optString("code");
	}

	/** A copy of the user (by id or phone number), project, incubator or investor with this id. */
	synchronized JSONObject lookup(String id) throws Exception {
		// Checks the four stores first, then falls back to matching the id as a phone number.
		// Round-tripping through text gives the caller a deep copy, so changes to it never reach
		// the store.
		for (Map<String, JSONObject> store : stores.values()) {
			if (store.containsKey(id)) {
				return new JSONObject(store.get(id).toString());
			}
		}
		JSONObject u = userByPhone(id);
		return u == null ? null : new JSONObject(u.toString());
	}

	/**
	 * A copy of a whole collection: "users", "projects", "incubators", "investors", "comments",
	 * "messages", "concerns", "advice" or "praises" ("userId|targetId" strings).
	 */
	synchronized JSONArray list(String name) throws Exception {
		Collection<?> c;
		if (name.equals("comments")) {
			c = comments;
		} else if (name.equals("messages")) {
			c = messages;
		} else if (name.equals("concerns")) {
			c = concerns;
		} else if (name.equals("advice")) {
			c = advice;
		} else if (name.equals("praises")) {
			c = praises;
		} else {
			// Any other name drops its last letter to find the store, so "projects" reads the
			// "project" store.
			c = stores.get(name.substring(0, name.length() - 1)).values();
		}
		// Serialising and parsing again gives a deep copy. Praises come out as plain strings.
		return new JSONArray(new JSONArray(c).toString());
	}

	/** A small page for shareUrl links. */
	synchronized String sharePage(String id) throws Exception {
		// The first item with this id in any store wins, users included. Name and brief are
		// escaped before going into the HTML.
		for (Map<String, JSONObject> store : stores.values()) {
			JSONObject o = store.get(id);
			if (o != null) {
				return "<html><head><meta charset=\"utf-8\"></head><body><h1>" + esc(o.optString("name"))
						+ "</h1><p>" + esc(brief(o)) + "</p></body></html>";
			}
		}
		// Null tells the caller that no item has this id.
		return null;
	}

	// ------------------------------------------------------------------ routing

	private Object route(String path, JSONObject r, Upload f) throws Exception {
		switch (path) {
		// users
		case "/user/login": {
			// Both parameters are required before the user is looked up, so a missing pwd is
			// reported ahead of an unknown phone.
			JSONObject u = userByPhone(need(r, "phoneNumber"));
			String pwd = need(r, "pwd");
			if (u == null) {
				throw new ApiError("用户不存在");
			}
			// Compared as plain text against the stored pwd.
			if (!pwd.equals(u.optString("pwd"))) {
				throw new ApiError("密码错误");
			}
			return loginData(u);
		}
		// Each third-party login matches on its own user field: QQ and WeChat by open id, Weibo by
		// access token.
		case "/user/qqLogin":
			return thirdLogin("qqOpenId", need(r, "openId"));
		case "/user/weiboLogin":
			return thirdLogin("weiboToken", need(r, "accessToken"));
		case "/user/weixinLogin":
			return thirdLogin("weixinOpenId", need(r, "openId"));
		case "/user/verifyCode": {
			String phone = need(r, "phoneNumber");
			// Zero-padded to six digits, so a draw of 4821 becomes "004821".
			String code = String.format("%06d", random.nextInt(1000000));
			// Overwrites any earlier code for this phone and starts its ten-minute window.
			codes.put(phone, obj("code", code, "time", System.currentTimeMillis()));
			LOG.info("verify code for " + phone + " (actionType " + str(r, "actionType") + "): " + code);
			return obj("status", "success", "msg", "验证码已发送");
		}
		case "/user/phoneVerify":
			// Only checks the code and does not remove it, so the same code passes again until it
			// expires or a register consumes it.
			checkCode(need(r, "phoneNumber"), need(r, "verifyCode"));
			return obj("code", 200, "msg", "验证成功");
		case "/user/register": {
			String phone = need(r, "phoneNumber");
			String pwd = need(r, "pwd");
			// The duplicate-phone check runs before the code check, so an already registered
			// number is refused even with a valid code.
			if (userByPhone(phone) != null) {
				throw new ApiError("该手机号已注册");
			}
			checkCode(phone, need(r, "verifyCode"));
			// Consuming the code on success means it cannot be used for a second registration.
			codes.remove(phone);
			JSONObject u = put("user", newItem("user", null, null));
			// phoneNumber is the login key, and phoneNum is the field the profile calls read and
			// write; a new account gets both.
			u.put("phoneNumber", phone).put("phoneNum", phone).put("pwd", pwd);
			return obj("message", "注册成功", "userId", u.getString("userId"), "sessionKey",
					Long.toHexString(random.nextLong()));
		}
		case "/user/modifyPwd": {
			String pwd = need(r, "newPwd");
			JSONObject u;
			// A phone number, when given, picks the account. Without it the call needs a logged-in
			// userId.
			if (str(r, "phoneNumber") != null) {
				u = userByPhone(str(r, "phoneNumber"));
				if (u == null) {
					throw new ApiError("用户不存在");
				}
			} else {
				u = user(r);
			}
			u.put("pwd", pwd);
			return obj("message", "密码修改成功", "isModified", true);
		}
		case "/advice/update":
			advice.add(obj("userId", user(r).getString("userId"), "content", need(r, "content")));
			return obj("updated", true);
		case "/user/getInfo": {
			JSONObject u = user(r);
			JSONObject o = obj("userId", u.get("userId"));
			// Copies a fixed set of profile keys. Users made by newItem hold all of them, so u.get
			// finds each.
			for (String k : new String[] { "avatarUrl", "nick", "gender", "birth", "phoneNum", "email",
					"location", "projectExperience", "workExperience", "schools" }) {
				o.put(k, u.get(k));
			}
			JSONArray roles = new JSONArray();
			JSONArray ids = u.getJSONArray("roles");
			for (int i = 0; i < ids.length(); i++) {
				// Each stored role id is expanded with its seed name. An id missing from the seed
				// roles refuses the whole call.
				roles.put(obj("roleId", ids.getString(i), "roleName", role(ids.getString(i)).getString("role_name")));
			}
			return o.put("roles", roles);
		}
		case "/user/getData":
			return seed.getJSONArray("roles");
		case "/user/updateInfo": {
			JSONObject u = user(r);
			for (String k : new String[] { "avatarUrl", "nick", "birth", "phoneNum", "email" }) {
				// Only non-empty values are applied, so the app can send a partial form.
				if (str(r, k) != null) {
					u.put(k, str(r, k));
				}
			}
			String g = str(r, "gender");
			if (g != null) {
				// "1" is stored as the male label and "0" as the female label; any other text is
				// stored as given.
				u.put("gender", g.equals("1") ? "男" : g.equals("0") ? "女" : g);
			}
			for (String k : new String[] { "province", "city", "county" }) {
				if (str(r, k) != null) {
					// Merged into the existing location object, so a request with only "city"
					// keeps province and county.
					u.getJSONObject("location").put(k, str(r, k));
				}
			}
			return obj("updated", true, "message", "修改成功", "account", u.getString("userId"));
		}
		case "/user/updateRoles": {
			JSONObject u = user(r);
			JSONArray ids = needArray(r, "roles");
			// Every id is checked before the list is replaced, so one unknown role leaves the
			// user's roles unchanged.
			for (int i = 0; i < ids.length(); i++) {
				role(ids.getString(i));
			}
			u.put("roles", ids);
			return obj("updated", true, "message", "修改成功");
		}
		case "/user/addSchoolExperience": {
			// The new entry gets a "sch" id from the shared counter, which is also returned for
			// later deletion.
			String id = add(user(r), "schools", obj("schoolId", newId("sch"), "name", need(r, "schoolName"),
					"duration", opt(r, "duration")), "schoolId");
			return obj("added", true, "message", "添加成功", "schoolId", id);
		}
		case "/user/deleteSchoolExperience":
			sub(Collections.singleton(user(r)), "schools", "schoolId", need(r, "schoolId"), true);
			return obj("deleted", true, "message", "删除成功");
		case "/user/addWorkExperience": {
			String id = add(user(r), "workExperience", obj("workId", newId("work"), "name",
					need(r, "companyName"), "duration", opt(r, "duration")), "workId");
			return obj("added", true, "message", "添加成功", "workId", id);
		}
		case "/user/deleteWorkExperience":
			// The request names it "companyId", but it is matched against each entry's "workId".
			sub(Collections.singleton(user(r)), "workExperience", "workId", need(r, "companyId"), true);
			return obj("deleted", true, "message", "删除成功");
		case "/user/addProjectExperience": {
			String id = add(user(r), "projectExperience", obj("experienceId", newId("exp"), "name",
					need(r, "name"), "detail", opt(r, "detail")), "experienceId");
			return obj("added", true, "message", "添加成功", "experienceId", id);
		}
		case "/user/deleteProjectExperience":
			// The request names it "projectId", but it is matched against each entry's
			// "experienceId".
			sub(Collections.singleton(user(r)), "projectExperience", "experienceId", need(r, "projectId"), true);
			return obj("deleted", true, "message", "删除成功");
		case "/index/get": {
			// Top five of each kind by praise plus concern, together with the seed banners that
			// carry the rewritten URLs.
			JSONObject o = obj("rcdProjects", summaries("project", top("project", 5)),
					"rcdIncubators", summaries("incubator", top("incubator", 5)),
					"rcdInvestors", summaries("investor", top("investor", 5)));
			return o.put("banners", seed.getJSONArray("banners"));
		}

		// praise, concern, comments, messages
		case "/praise/add":
		case "/concern/add":
		case "/comment/add":
			// The first path segment names the action, so "/praise/add" gives "praise".
			return react(path.substring(1, path.indexOf('/', 1)), r);
		case "/comment/get": {
			String id = need(r, "role_id");
			// Called only to refuse ids that are not a project, incubator or investor; its result
			// is not used.
			target(id);
			return obj("comments", page(commentsOf(id), r));
		}
		case "/comment/getMessages": {
			String uid = user(r).getString("userId");
			JSONObject o = new JSONObject();
			// One list per type, each cut to the same page and pageSize, with the newest first.
			for (String type : new String[] { "concern", "praise", "comment" }) {
				List<JSONObject> l = new ArrayList<JSONObject>();
				for (JSONObject m : messages) {
					if (m.getString("ownerId").equals(uid) && m.getString("type").equals(type)) {
						l.add(m);
					}
				}
				o.put(type + "s", page(l, r));
			}
			return obj("messages", o);
		}
		case "/concern/get": {
			String uid = user(r).getString("userId");
			JSONObject o = new JSONObject();
			for (String kind : new String[] { "project", "incubator", "investor" }) {
				List<JSONObject> l = new ArrayList<JSONObject>();
				for (JSONObject c : concerns) {
					JSONObject it = stores.get(kind).get(c.getString("targetId"));
					// Concerns whose target has been deleted, or belongs to another kind, are
					// skipped.
					if (c.getString("userId").equals(uid) && it != null) {
						l.add(it);
					}
				}
				o.put(kind + "s", summaries(kind, page(l, r)));
			}
			return obj("myConcerns", o);
		}

		// lists and option lists
		case "/project/rank":
		case "/incubator/rank":
		case "/investor/rank":
		case "/project/filter":
		case "/incubator/filter":
		case "/investor/filter":
		case "/project/keywords":
		case "/incubator/keywords":
		case "/investor/keywords": {
			// Kind is the first segment and mode is the rest: "/incubator/filter" gives kind
			// "incubator" and, after skipping kind plus two slashes, mode "filter".
			String kind = path.substring(1, path.indexOf('/', 1));
			// The order of steps is filter or sort, then page, then summarise; the answer key is
			// the plural kind.
			return obj(kind + "s", summaries(kind, page(find(kind, path.substring(kind.length() + 2), r), r)));
		}
		case "/project/getData2":
			// Projects also expose the process and finance-source option lists, which find's
			// project filter reads.
			return options("rank", "city", "entreOrentation", "processes", "financeSources");
		case "/incubator/getData":
		case "/investor/getData":
			return options("rank", "city", "entreOrentation");

		// projects
		case "/project/detail":
			return obj("project", projectDetail(item("project", need(r, "projectId"))));
		case "/project/getInfo": {
			List<JSONObject> l = owned("project", user(r));
			for (JSONObject p : l) {
				JSONObject team = p.getJSONObject("team");
				// Counts the owner as well as the members. The value is written into the stored
				// project, not only into the answer.
				team.put("num", team.getJSONArray("members").length() + 1);
			}
			return obj("projects", page(l, r));
		}
		case "/project/add": {
			// An empty project owned by the caller, together with the team id made for it.
			JSONObject p = put("project", newItem("project", null, user(r).getString("userId")));
			return obj("projectId", p.get("projectId"), "teamId", p.get("teamId"), "message", "创建成功", "added", true);
		}
		case "/project/delete":
			// Only checks that the caller is a known user.
			user(r);
			// Comments, praises and concerns still carry the removed id; /concern/get skips such
			// follows.
			stores.get("project").remove(item("project", need(r, "projectId")).getString("projectId"));
			return obj("message", "删除成功", "deleted", true);
		case "/project/updateInfo":
			user(r);
			// Only keys present and non-null in the request are written; see copy.
			copy(r, item("project", need(r, "projectId")), "logoUrl", "name", "location", "entreOrentation", "brief");
			return obj("updated", true, "message", "修改成功");
		case "/project/updateTags":
			user(r);
			// The tags array is replaced as a whole.
			item("project", need(r, "projectId")).put("tags", needArray(r, "tags"));
			return obj("message", "标签已保存", "updated", true);
		case "/project/updateProspect": {
			user(r);
			JSONObject p = item("project", need(r, "projectId"));
			copy(r, p, "advantage", "prospect");
			if (str(r, "introduction") != null) {
				// The app's "introduction" is stored under "introduce", the key newItem gives
				// projects and brief falls back to.
				p.put("introduce", str(r, "introduction"));
			}
			return obj("updated", true, "message", "修改成功");
		}
		case "/project/updateFinance":
			user(r);
			copy(r, item("project", need(r, "projectId")), "process", "finance");
			return obj("updated", true, "message", "修改成功");
		case "/finance/updatePlanFinanceAmount":
			user(r);
			// Stored as text, replacing the number 0 newItem set. projectDetail reads it with
			// optString, so either form works.
			item("project", need(r, "projectId")).getJSONObject("finance").put("financeAmount",
					need(r, "planFinanceAmount"));
			return obj("updated", true, "message", "修改成功");
		case "/project/deleteTeamer":
			user(r);
			sub(Collections.singleton(item("project", need(r, "projectId")).getJSONObject("team")), "members",
					"teamerId", need(r, "teamerId"), true);
			return obj("deleted", true, "message", "删除成功");
		case "/project/addRecruit": {
			user(r);
			JSONObject p = item("project", need(r, "projectId"));
			JSONObject rec = obj("recruitId", newId("rec"));
			for (String k : new String[] { "position", "cooperation", "salary", "stock" }) {
				// All four fields are required.
				rec.put(k, need(r, k));
			}
			add(p, "newPartner", rec, "recruitId");
			return obj("message", "添加成功", "added", true, "recruitId", rec.get("recruitId"));
		}
		case "/project/updateRecruit":
			user(r);
			// Searches the recruits of every project; element [1] is the recruit itself.
			copy(r, sub(stores.get("project").values(), "newPartner", "recruitId", need(r, "recruitId"), false)[1],
					"position", "cooperation", "salary", "stock");
			return obj("updated", true, "message", "修改成功");
		case "/project/deleteRecruit":
			user(r);
			sub(stores.get("project").values(), "newPartner", "recruitId", need(r, "recruitId"), true);
			return obj("deleted", true, "message", "删除成功");
		case "/project/deleteImg": {
			user(r);
			JSONObject p = item("project", need(r, "projectId"));
			// Only the id of the current logo can be deleted. Clearing both fields keeps url and
			// id in step.
			if (!need(r, "imgId").equals(p.optString("logoImgId"))) {
				throw new ApiError("未找到：" + str(r, "imgId"));
			}
			p.put("logoUrl", "").put("logoImgId", "");
			return obj("deleted", true, "message", "删除成功");
		}

		// incubators
		case "/incubator/detail":
			return obj("incubator", incubatorDetail(item("incubator", need(r, "incubatorId"))));
		case "/incubator/getInfo":
			return obj("incubators", page(owned("incubator", user(r)), r));
		case "/incubator/add": {
			JSONObject i = put("incubator", newItem("incubator", null, user(r).getString("userId")));
			return obj("added", true, "message", "创建成功", "incubatorId", i.get("incubatorId"));
		}
		case "/incubator/delete":
			user(r);
			stores.get("incubator").remove(item("incubator", need(r, "incubatorId")).getString("incubatorId"));
			return obj("deleted", true, "message", "删除成功");
		case "/incubator/updateInfo": {
			user(r);
			JSONObject i = item("incubator", need(r, "incubatorId"));
			copy(r, i, "name", "location", "address", "acreage", "price");
			if (str(r, "introduction") != null) {
				i.put("introduce", str(r, "introduction"));
			}
			return obj("updated", true, "message", "修改成功");
		}
		case "/incubator/updateServe":
			user(r);
			copy(r, item("incubator", need(r, "incubatorId")), "requirement", "propertyService", "specialService");
			return obj("updated", true, "message", "修改成功");
		case "/incuactivity/get":
			// Readable without a logged-in user.
			return obj("activities", item("incubator", need(r, "incubatorId")).getJSONArray("activities"));
		case "/incuactivity/add": {
			user(r);
			// The app's "date" is stored as "time". The empty investors array is what
			// /upload/incuActInvestor appends to.
			JSONObject act = obj("activityId", newId("act"), "name", opt(r, "name"), "time", opt(r, "date"),
					"detail", opt(r, "detail"), "investors", new JSONArray());
			add(item("incubator", need(r, "incubatorId")), "activities", act, "activityId");
			return obj("added", true, "message", "添加成功", "incuActId", act.get("activityId"));
		}
		case "/incuactivity/update": {
			user(r);
			// With no activity id but an actInvId, the call removes one investor from an activity
			// instead of editing it.
			if (str(r, "incuActId") == null && str(r, "actInvId") != null) {
				// the same path also removes an investor from an activity
				for (JSONObject i : stores.get("incubator").values()) {
					JSONArray acts = i.getJSONArray("activities");
					for (int k = 0; k < acts.length(); k++) {
						// sub refuses when the id is not in this activity, so the refusal is
						// caught and the search goes on; the first activity that holds the id
						// loses it.
						try {
							sub(Collections.singleton(acts.getJSONObject(k)), "investors", "actInvId",
									str(r, "actInvId"), true);
							return obj("updated", true, "message", "删除成功");
						} catch (ApiError e) {
							// not in this activity
						}
					}
				}
				throw new ApiError("未找到：" + str(r, "actInvId"));
			}
			JSONObject act = sub(stores.get("incubator").values(), "activities", "activityId",
					need(r, "incuActId"), false)[1];
			copy(r, act, "name", "detail");
			if (str(r, "date") != null) {
				act.put("time", str(r, "date"));
			}
			return obj("updated", true, "message", "修改成功");
		}
		case "/incuactivity/delete":
			user(r);
			sub(stores.get("incubator").values(), "activities", "activityId", need(r, "incuActId"), true);
			return obj("deleted", true, "message", "删除成功");
		case "/upload/deleteIncubatorFile":
			user(r);
			// Matches file entries across every incubator.
			sub(stores.get("incubator").values(), "file", "fileId", need(r, "fileId"), true);
			return obj("deleted", true, "message", "删除成功");
		case "/incubator/deleteStarProject":
			user(r);
			// Star projects are matched by their "id" key, given in the request as "incuProId".
			sub(Collections.singleton(item("incubator", need(r, "incubatorId"))), "starProjects", "id",
					need(r, "incuProId"), true);
			return obj("deleted", true, "message", "删除成功");

		// investors
		case "/investor/detail":
			return obj("investor", investorDetail(item("investor", need(r, "investorId"))));
		case "/investor/getInfo":
			// The caller's own investor record, created on first use. The shallow copy keeps the
			// added flag out of the store.
			return shallow(investorOf(user(r), null)).put("added", true);
		case "/investor/updateInfo":
			user(r);
			// Unlike projects and incubators, an investor keeps "introduction" under that key.
			copy(r, item("investor", need(r, "investorId")), "name", "location", "brief", "introduction");
			return obj("updated", true, "message", "修改成功");
		case "/investor/addInvestPartner": {
			user(r);
			JSONObject part = obj("investPartId", newId("part"), "name", need(r, "name"), "avatarUrl",
					opt(r, "avatarUrl"));
			add(item("investor", need(r, "investorId")), "investPartners", part, "investPartId");
			return obj("added", true, "message", "添加成功", "investPartId", part.get("investPartId"));
		}
		case "/investor/deleteInvestPartner":
			user(r);
			sub(stores.get("investor").values(), "investPartners", "investPartId", need(r, "investPartId"), true);
			return obj("deleted", true, "message", "删除成功");
		case "/investor/deleteInvestProject":
			user(r);
			// Invested projects are matched by their "id" key, given in the request as "invProId".
			sub(stores.get("investor").values(), "investProjects", "id", need(r, "invProId"), true);
			return obj("message", "删除成功", "deleted", true);
		case "/investor/addConcern": {
			// the app sends the user's id under "investorId" here; either id finds the record
			user(r);
			String id = need(r, "investorId");
			JSONObject inv = stores.get("investor").get(id);
			if (inv == null) {
				// Otherwise the id is treated as a user id; item refuses unknown users, and
				// investorOf creates that user's record if none exists.
				inv = investorOf(item("user", id), null);
			}
			inv.put("concernedIndustries", needArray(r, "concern"));
			return obj("message", "保存成功", "added", true);
		}

		// recommendations
		case "/recommend/getProjects":
			return obj("rcdProjects", summaries("project", recommended(user(r))));
		case "/recommend/getTeams": {
			JSONArray teams = new JSONArray();
			// One team entry per recommended project, in the order recommended gives.
			for (JSONObject p : recommended(user(r))) {
				teams.put(obj("teamId", p.get("teamId"), "logoUrl", p.get("logoUrl"), "name", p.get("name"),
						"brief", p.get("brief")));
			}
			return obj("rcdTeams", teams);
		}

		// uploads (multipart; some are also called with a JSON body)
		case "/upload/avatar": {
			String url = store(needFile(f));
			user(r).put("avatarUrl", url);
			return obj("code", 200, "message", "上传成功", "url", url);
		}
		case "/upload/projectLogo": {
			user(r);
			JSONObject p = item("project", need(r, "projectId"));
			String url = store(needFile(f));
			// The image id is the stored file's name without its extension, the same value
			// /project/deleteImg compares against.
			p.put("logoUrl", url).put("logoImgId", fileId(url));
			return obj("code", 200, "message", "上传成功", "url", url, "logoImgId", fileId(url));
		}
		case "/upload/teamer": {
			user(r);
			JSONObject team = item("project", need(r, "projectId")).getJSONObject("team");
			JSONObject m;
			// Without a teamerId, a blank member is appended first; with one, the existing member
			// is edited.
			if (str(r, "teamerId") == null) {
				m = obj("teamerId", newId("tm"), "avatarUrl", "", "name", "", "position", "", "school", "",
						"phoneNumber", "");
				add(team, "members", m, "teamerId");
			} else {
				m = sub(Collections.singleton(team), "members", "teamerId", str(r, "teamerId"), false)[1];
			}
			copy(r, m, "name", "position", "school", "phoneNumber");
			// The picture is optional, so a text-only edit keeps the old avatar.
			if (f != null) {
				m.put("avatarUrl", store(f));
			}
			// The answer is a copy of the member, so the added code, message and url keys stay out
			// of the store.
			JSONObject o = new JSONObject(m.toString());
			return o.put("code", 200).put("message", "上传成功").put("url", m.get("avatarUrl"));
		}
		case "/upload/incubatorLogo": {
			JSONObject u = user(r);
			// Without a file, the call only reports the logo the named incubator already has.
			if (f == null) {
				JSONObject i = item("incubator", need(r, "incubatorId"));
				return obj("updated", true, "uploaded", true, "message", "上传成功", "incubatorId",
						i.get("incubatorId"), "logoImgId", i.get("logoImgId"), "imgName", i.get("logoName"),
						"fileId", i.get("logoImgId"), "fileName", i.get("logoName"), "url", i.get("logoUrl"));
			}
			// With a file, incubatorFor uses the incubatorId when given, else the caller's newest
			// incubator.
			JSONObject i = incubatorFor(u, r);
			String url = store(f);
			i.put("logoUrl", url).put("logoImgId", fileId(url)).put("logoName", fileName(f, url));
			return obj("code", 200, "message", "上传成功", "incubatorId", i.get("incubatorId"), "logoImgId",
					fileId(url), "imageName", i.get("logoName"), "imgName", i.get("logoName"), "url", url);
		}
		case "/upload/incubatorFile": {
			JSONObject i = incubatorFor(user(r), r);
			String url = store(needFile(f));
			String name = str(r, "fileName");
			// An explicit fileName from the request wins over the uploaded name.
			JSONObject file = obj("fileId", fileId(url), "fileName", name != null ? name : fileName(f, url), "fileUrl", url);
			add(i, "file", file, "fileId");
			return obj("code", 200, "uploaded", true, "message", "上传成功", "incubatorId", i.get("incubatorId"),
					"fileId", file.get("fileId"), "fileName", file.get("fileName"), "url", url);
		}
		case "/upload/starProject": {
			user(r);
			JSONObject i = item("incubator", need(r, "incubatorId"));
			JSONObject star;
			// Creates a blank star project when no incuProId is given, otherwise edits the
			// existing one.
			if (str(r, "incuProId") == null) {
				star = obj("id", newId("star"), "logoUrl", "", "name", "", "entreOrentation", "", "brief", "",
						"process", "");
				add(i, "starProjects", star, "id");
			} else {
				star = sub(Collections.singleton(i), "starProjects", "id", str(r, "incuProId"), false)[1];
			}
			copy(r, star, "name", "entreOrentation", "brief", "process");
			if (f != null) {
				star.put("logoUrl", store(f));
			}
			return obj("code", 200, "added", true, "message", "保存成功", "incuProId", star.get("id"), "url",
					star.get("logoUrl"));
		}
		case "/upload/incuActInvestor": {
			user(r);
			JSONObject[] found = sub(stores.get("incubator").values(), "activities", "activityId",
					need(r, "incuActId"), false);
			// A JSON array of investor names; each one becomes its own entry with a new actInvId.
			JSONArray names = needArray(r, "investors");
			for (int k = 0; k < names.length(); k++) {
				add(found[1], "investors", obj("actInvId", newId("ai"), "investor", names.getString(k)), "actInvId");
			}
			// found[0] is the incubator that holds the activity.
			return obj("uploaded", true, "message", "添加成功", "incubatorId", found[0].get("incubatorId"));
		}
		case "/upload/investorLogo": {
			// investorId picks that record; without it, the caller's own record is used, made if
			// needed.
			JSONObject inv = investorOf(user(r), str(r, "investorId"));
			String url = store(needFile(f));
			inv.put("logoUrl", url).put("logoImgId", fileId(url));
			return obj("code", 200, "message", "上传成功", "url", url, "logoImgId", fileId(url), "investorId",
					inv.get("investorId"));
		}
		case "/upload/investPartner": {
			JSONObject inv = investorOf(user(r), str(r, "investorId"));
			JSONObject part;
			if (str(r, "investPartId") == null) {
				part = obj("investPartId", newId("part"), "name", "", "avatarUrl", "");
				add(inv, "investPartners", part, "investPartId");
			} else {
				part = sub(Collections.singleton(inv), "investPartners", "investPartId", str(r, "investPartId"),
						false)[1];
			}
			copy(r, part, "name");
			// Without a file the partner keeps its avatar. fileId of an empty URL is "", so
			// logoImgId is then empty.
			String url = f == null ? part.getString("avatarUrl") : store(f);
			part.put("avatarUrl", url);
			return obj("code", 200, "message", "上传成功", "url", url, "logoImgId", fileId(url), "investPartId",
					part.get("investPartId"));
		}
		case "/upload/investProject": {
			JSONObject inv = investorOf(user(r), str(r, "investorId"));
			JSONObject p = obj("id", newId("ip"), "name", opt(r, "name"), "entreOrentation",
					opt(r, "entreOrentation"), "process", opt(r, "process"), "brief", opt(r, "brief"), "logoUrl", "");
			// Without a file, logoUrl stays "" and the returned logoImgId is "".
			if (f != null) {
				p.put("logoUrl", store(f));
			}
			add(inv, "investProjects", p, "id");
			return obj("code", 200, "message", "添加成功", "invProId", p.get("id"), "logoImgId",
					fileId(p.getString("logoUrl")), "url", p.get("logoUrl"));
		}
		default:
			// Any path not listed is refused with the path in the message.
			throw new ApiError("未知接口：" + path);
		}
	}

	// ------------------------------------------------------------------ users

	private JSONObject loginData(JSONObject u) throws Exception {
		// The same four fields answer every kind of login.
		return obj("userId", u.get("userId"), "avatarUrl", u.get("avatarUrl"), "email", u.get("email"), "nick",
				u.get("nick"));
	}

	private JSONObject thirdLogin(String key, String value) throws Exception {
		// Linear scan over all users for a matching third-party key.
		for (JSONObject u : stores.get("user").values()) {
			if (value.equals(u.optString(key))) {
				return loginData(u);
			}
		}
		// An unknown key creates a new user that holds only that key, so the first third-party
		// login also registers.
		return loginData(put("user", newItem("user", null, null)).put(key, value));
	}

	private void checkCode(String phone, String code) throws ApiError {
		JSONObject c = codes.get(phone);
		// Checks in a fixed order: no code requested, then expired, then mismatch.
		if (c == null) {
			throw new ApiError("请先获取验证码");
		}
		// A code issued at time t is still accepted at t + 600000 ms and expired at t + 600001 ms.
		if (System.currentTimeMillis() - c.optLong("time") > CODE_TTL_MS) {
			throw new ApiError("验证码已过期");
		}
		if (!c.optString("code").equals(code)) {
			throw new ApiError("验证码错误");
		}
	}

	private JSONObject userByPhone(String phone) {
		for (JSONObject u : stores.get("user").values()) {
			// A null or empty phone never matches, so users with an empty phoneNumber, such as
			// third-party accounts, are not found by "".
			if (phone != null && !phone.isEmpty() && phone.equals(u.optString("phoneNumber"))) {
				return u;
			}
		}
		return null;
	}

	/** The caller named by "userId"; refused when it is missing or unknown. */
	private JSONObject user(JSONObject r) throws ApiError {
		// String.valueOf turns a missing userId into the text "null", which is then looked up as
		// an ordinary key.
		JSONObject u = stores.get("user").get(String.valueOf(str(r, "userId")));
		if (u == null) {
			throw new ApiError("请先登录");
		}
		return u;
	}

	private static String display(JSONObject u) {
		if (u == null) {
			return "";
		}
		// The nick, or the phone number when the nick is empty. A null user gives "".
		return !u.optString("nick").isEmpty() ? u.optString("nick") : u.optString("phoneNumber");
	}

	private JSONObject role(String roleId) throws Exception {
		JSONArray roles = seed.getJSONArray("roles");
		for (int i = 0; i < roles.length(); i++) {
			// Roles are found by "role_id" in the seed.
			if (roles.getJSONObject(i).getString("role_id").equals(roleId)) {
				return roles.getJSONObject(i);
			}
		}
		throw new ApiError("未知角色：" + roleId);
	}

	// ------------------------------------------------------------------ praise, concern, comment

	/** /praise/add, /concern/add, /comment/add: "roleId" is the role id (kind), "role_id" the item. */
	private JSONObject react(String what, JSONObject r) throws Exception {
		// The caller must be logged in before anything is recorded.
		JSONObject u = user(r);
		String roleId = need(r, "roleId");
		// The role's "role" field gives the store kind, so a role whose "role" is "project" makes
		// role_id a project id.
		String kind = role(roleId).getString("role");
		JSONObject it = item(kind, need(r, "role_id"));
		String uid = u.getString("userId");
		String id = it.getString(idKey(kind));
		if (what.equals("comment")) {
			String text = need(r, "content");
			// Comments are never deduplicated and go in newest first, stamped with the current
			// local time as "yyyy-MM-dd HH:mm".
			comments.add(0, obj("commentId", newId("cmt"), "targetId", id, "userId", uid, "commenterImgUrl",
					u.get("avatarUrl"), "commenterName", display(u), "text", text, "commentTime",
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			message(it, "comment", roleId, id, u);
			// The count here is the number of comments on the item.
			return obj("permission", true, "added", true, "message", "评论成功", "concerns", commentsOf(id).size());
		}
		boolean fresh;
		if (what.equals("praise")) {
			// The set add reports whether this user praised this item before.
			fresh = praises.add(uid + "|" + id);
		} else {
			fresh = true;
			for (JSONObject c : concerns) {
				// fresh stays true only while no existing concern pairs this user with this
				// target.
				fresh &= !(c.getString("userId").equals(uid) && c.getString("targetId").equals(id));
			}
			if (fresh) {
				concerns.add(0, obj("userId", uid, "kind", kind, "targetId", id));
			}
		}
		if (fresh) {
			// The counter key equals the action name, so a praise raises "praise" from 3 to 4.
			// Repeats change nothing and notify nobody.
			it.put(what, it.optInt(what) + 1);
			message(it, what, roleId, id, u);
		}
		String done = what.equals("praise") ? "点赞" : "关注";
		// A repeat answers with the "already" form of the message and permission false. The count
		// comes back under "praises" or "concerns".
		return obj("permission", fresh, "added", fresh, "message", fresh ? done + "成功" : "已" + done, what + "s",
				it.optInt(what));
	}

	private void message(JSONObject it, String type, String roleId, String id, JSONObject actor) throws Exception {
		// Addressed to the item's owner; "role_name" carries the actor's display name. An item
		// without owner gets ownerId "".
		messages.add(0, obj("ownerId", it.optString("ownerId"), "type", type, "role", roleId, "role_id", id,
				"role_name", display(actor), "userId", actor.get("userId")));
	}

	/**
	 * Keeps the newest-first order of the comments list.
	 */
	private List<JSONObject> commentsOf(String id) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			if (c.getString("targetId").equals(id)) {
				l.add(c);
			}
		}
		return l;
	}

	/** The project, incubator or investor with this id. */
	private JSONObject target(String id) throws ApiError {
		// Users are not searched, so a user id is refused.
		for (String kind : new String[] { "project", "incubator", "investor" }) {
			if (stores.get(kind).containsKey(id)) {
				return stores.get(kind).get(id);
			}
		}
		throw new ApiError("未找到：" + id);
	}

	// ------------------------------------------------------------------ items

	private static String idKey(String kind) {
		// The id key is the kind plus "Id", for example "project" gives "projectId".
		return kind + "Id";
	}

	private String newId(String prefix) {
		// Prefix plus the next value of the shared counter, for example "cmt1012".
		return prefix + (++seq);
	}

	private JSONObject put(String kind, JSONObject o) throws Exception {
		// Adds or replaces under the item's own id key.
		stores.get(kind).put(o.getString(idKey(kind)), o);
		return o;
	}

	/**
	 * Refuses with a not-found message rather than giving null, so callers can chain on the
	 * result.
	 */
	private JSONObject item(String kind, String id) throws ApiError {
		JSONObject o = stores.get(kind).get(id);
		if (o == null) {
			throw new ApiError("未找到：" + id);
		}
		return o;
	}

	/** A new item with every key the app reads, empty. */
	private JSONObject newItem(String kind, String id, String ownerId) throws Exception {
		if (id == null) {
			// Users get "usr", and other kinds the first three letters of the kind: "pro", "inc",
			// "inv".
			id = newId(kind.equals("user") ? "usr" : kind.substring(0, 3));
		}
		JSONObject loc = obj("province", "", "city", "", "county", "");
		JSONObject o = obj(idKey(kind), id, "name", "", "logoUrl", "", "brief", "", "location", loc, "praise", 0,
				"concern", 0);
		if (ownerId != null) {
			o.put("ownerId", ownerId);
		}
		if (kind.equals("user")) {
			// Users drop the item keys that every other kind shares.
			for (String k : new String[] { "name", "logoUrl", "brief", "praise", "concern" }) {
				o.remove(k);
			}
			return o.put("phoneNumber", "").put("pwd", "").put("nick", "").put("gender", "").put("birth", "")
					.put("phoneNum", "").put("email", "").put("avatarUrl", "").put("roles", new JSONArray())
					.put("schools", new JSONArray()).put("workExperience", new JSONArray())
					.put("projectExperience", new JSONArray());
		} else if (kind.equals("project")) {
			// The team id is drawn right after the project id and is reused as the team's
			// teamerId.
			String teamId = newId("team");
			return o.put("teamId", teamId).put("tags", new JSONArray()).put("entreOrentation", "").put("introduce", "")
					.put("advantage", "").put("process", "").put("logoImgId", "")
					.put("prospect", obj("estimateTime", "", "estimatePrice", "", "prospectDetail", ""))
					.put("team", obj("num", 1, "teamerId", teamId, "members", new JSONArray()))
					.put("finance", obj("financeSource", "", "financeAmount", 0)).put("newPartner", new JSONArray());
		} else if (kind.equals("incubator")) {
			// Incubators also carry their id under a plain "id" key.
			return o.put("id", id).put("address", "").put("acreage", "").put("introduce", "").put("price", "")
					.put("requirement", "").put("propertyService", "").put("specialService", "")
					.put("entreOrentation", "").put("logoImgId", "").put("logoName", "").put("file", new JSONArray())
					.put("starProjects", new JSONArray()).put("activities", new JSONArray());
		}
		// Any kind not handled above gets the investor keys.
		return o.put("introduction", "").put("logoImgId", "").put("investProjects", new JSONArray())
				.put("investPartners", new JSONArray()).put("concernedIndustries", new JSONArray());
	}

	/** The user's investor record: the one named by id if given, else the user's own (made on demand). */
	private JSONObject investorOf(JSONObject u, String id) throws Exception {
		if (id != null) {
			// An explicit id must name an existing investor, otherwise the call is refused.
			return item("investor", id);
		}
		for (JSONObject v : stores.get("investor").values()) {
			if (u.getString("userId").equals(v.optString("ownerId"))) {
				return v;
			}
		}
		// The first call for a user without an investor record creates one owned by that user.
		return put("investor", newItem("investor", null, u.getString("userId")));
	}

	/** The incubator named by "incubatorId", or the user's newest one when the app leaves it out. */
	private JSONObject incubatorFor(JSONObject u, JSONObject r) throws ApiError {
		if (str(r, "incubatorId") != null) {
			return item("incubator", str(r, "incubatorId"));
		}
		List<JSONObject> l = owned("incubator", u);
		if (l.isEmpty()) {
			throw new ApiError("缺少参数：incubatorId");
		}
		// owned lists newest first, so index 0 is the caller's newest incubator.
		return l.get(0);
	}

	/** Items of this kind owned by the user, newest first. */
	private List<JSONObject> owned(String kind, JSONObject u) throws ApiError {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : newest(kind)) {
			if (o.optString("ownerId").equals(u.optString("userId"))) {
				l.add(o);
			}
		}
		return l;
	}

	private List<JSONObject> newest(String kind) {
		// Reversed insertion order: later additions come before earlier ones and before seed
		// items.
		List<JSONObject> l = new ArrayList<JSONObject>(stores.get(kind).values());
		Collections.reverse(l);
		return l;
	}

	/** Appends to an array of the parent and returns the element's id. */
	private static String add(JSONObject parent, String arrayKey, JSONObject element, String idKey) throws Exception {
		// Creates the array when an older item lacks it.
		if (parent.optJSONArray(arrayKey) == null) {
			parent.put(arrayKey, new JSONArray());
		}
		parent.getJSONArray(arrayKey).put(element);
		return element.getString(idKey);
	}

	/** Finds (and optionally removes) an element of a nested array: {parent, element}. */
	private static JSONObject[] sub(Collection<JSONObject> parents, String arrayKey, String idKey, String id,
			boolean remove) throws Exception {
		// The first match in parent order wins. Giving both the parent and the element lets
		// callers such as /upload/incuActInvestor report the parent.
		for (JSONObject p : parents) {
			JSONArray a = p.optJSONArray(arrayKey);
			for (int i = 0; a != null && i < a.length(); i++) {
				JSONObject e = a.getJSONObject(i);
				if (id.equals(e.optString(idKey))) {
					if (remove) {
						a.remove(i);
					}
					return new JSONObject[] { p, e };
				}
			}
		}
		// Reached only when no parent holds the id.
		throw new ApiError("未找到：" + id);
	}

	private static String brief(JSONObject o) {
		String b = o.optString("brief");
		// An empty brief falls back to "introduce" and, only when that key is absent, to
		// "introduction". Incubators have "introduce" and investors normally do not.
		return b.isEmpty() ? o.optString("introduce", o.optString("introduction")) : b;
	}

	private JSONArray summaries(String kind, Collection<JSONObject> items) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject o : items) {
			// Common fields for every kind; the brief uses the fallback above.
			JSONObject s = obj(idKey(kind), o.get(idKey(kind)), "logoUrl", o.get("logoUrl"), "name", o.get("name"),
					"brief", brief(o), "praise", o.optInt("praise"), "concern", o.optInt("concern"));
			if (kind.equals("project")) {
				s.put("entreOrentation", o.get("entreOrentation")).put("process", o.get("process"));
			} else if (kind.equals("investor")) {
				// Investor summaries add the owner's display name, or "" when no user owns the
				// record.
				s.put("ownerName", display(stores.get("user").get(o.optString("ownerId"))));
			}
			a.put(s);
		}
		return a;
	}

	/**
	 * Lets the paged JSONArray from page be summarised like a list.
	 */
	private JSONArray summaries(String kind, JSONArray items) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			l.add(items.getJSONObject(i));
		}
		return summaries(kind, l);
	}

	private JSONObject projectDetail(JSONObject p) throws Exception {
		// The full stored project, with the summary fields, including the brief fallback, written
		// over it.
		JSONObject o = shallow(p);
		JSONObject s = summaries("project", Collections.singletonList(p)).getJSONObject(0);
		for (Iterator<String> it = s.keys(); it.hasNext();) {
			String k = it.next();
			o.put(k, s.get(k));
		}
		JSONObject owner = stores.get("user").get(p.optString("ownerId"));
		JSONArray schools = owner == null ? new JSONArray() : owner.getJSONArray("schools");
		// The owner is the team's first row, built from the user record and the first school on
		// it; a missing owner gives empty fields.
		JSONArray team = new JSONArray().put(obj("avatarUrl", owner == null ? "" : owner.get("avatarUrl"), "name",
				display(owner), "school", schools.length() > 0 ? schools.getJSONObject(0).get("name") : "",
				"position", "", "phoneNumber", owner == null ? "" : owner.get("phoneNum")));
		JSONArray members = p.getJSONObject("team").getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			JSONObject m = members.getJSONObject(i);
			team.put(obj("teamerId", m.optString("teamerId"), "avatarUrl", m.optString("avatarUrl"), "name",
					m.optString("name"), "school", m.optString("school"), "position", m.optString("position"),
					"phoneNumber", m.optString("phoneNumber")));
		}
		// teamSize counts the owner row, so a project with two members reports "3".
		return withComments(o.put("fouderUserId", p.optString("ownerId")).put("teamMembers", team)
				.put("teamSize", String.valueOf(team.length()))
				.put("financeAmount", p.getJSONObject("finance").optString("financeAmount")), p, p.getString("projectId"));
	}

	private JSONObject incubatorDetail(JSONObject i) throws Exception {
		JSONObject owner = stores.get("user").get(i.optString("ownerId"));
		// The stored "file" array is exposed as "files", and the owner's phoneNum as the contact.
		return withComments(shallow(i).put("files", i.get("file")).put("brief", brief(i)).put("contact",
				owner == null ? "" : owner.optString("phoneNum")), i, i.getString("incubatorId"));
	}

	private JSONObject investorDetail(JSONObject v) throws Exception {
		JSONArray invests = new JSONArray();
		JSONArray parts = v.getJSONArray("investPartners");
		for (int i = 0; i < parts.length(); i++) {
			JSONObject p = parts.getJSONObject(i);
			// Partners are exposed with their id renamed to "investId".
			invests.put(obj("investId", p.get("investPartId"), "name", p.get("name"), "avatarUrl", p.get("avatarUrl")));
		}
		return withComments(shallow(v).put("projects", v.get("investProjects")).put("invests", invests)
				.put("ownerName", display(stores.get("user").get(v.optString("ownerId")))), v, v.getString("investorId"));
	}

	private JSONObject withComments(JSONObject o, JSONObject item, String id) throws Exception {
		List<JSONObject> l = commentsOf(id);
		// The tail every detail shares. shareUrl points at /share/<id>, which sharePage serves.
		return o.put("comments", new JSONArray(l)).put("commentNum", l.size())
				.put("shareUrl", baseUrl + "/share/" + id).put("praise", item.optInt("praise"))
				.put("concern", item.optInt("concern"));
	}

	// ------------------------------------------------------------------ lists

	/** rank (ordered by the rank's "sort"), filter (the option names the filter screens send), keywords. */
	private List<JSONObject> find(String kind, String mode, JSONObject r) throws Exception {
		// Every mode starts from the newest-first list.
		List<JSONObject> l = newest(kind);
		if (mode.equals("rank")) {
			String rankId = need(r, "rankId");
			JSONObject rank = null;
			JSONArray ranks = seed.getJSONArray("rank");
			for (int i = 0; i < ranks.length(); i++) {
				if (ranks.getJSONObject(i).getString("rankId").equals(rankId)) {
					// Rank ids come from the seed "rank" list; when ids repeat, the last match is
					// used.
					rank = ranks.getJSONObject(i);
				}
			}
			if (rank == null) {
				throw new ApiError("未找到：" + rankId);
			}
			final String by = rank.optString("sort");
			// Only "praise" and "concern" reorder the list; any other sort value keeps newest
			// first.
			if (by.equals("praise") || by.equals("concern")) {
				Collections.sort(l, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						// Descending: an item with 5 comes before one with 2.
						return b.optInt(by) - a.optInt(by);
					}
				});
			}
			return l;
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		// In keyword mode, an absent or empty keyword keeps every item.
		String words = str(r, "keywords");
		for (JSONObject o : l) {
			boolean ok;
			if (mode.equals("keywords")) {
				// The item's text fields, tags as JSON text, are joined and lowercased, and the
				// trimmed keyword must appear in them: " AI " matches a name "Ai tutor".
				ok = words == null || (o.optString("name") + " " + brief(o) + " " + o.optString("entreOrentation") + " "
						+ o.optString("tags") + " " + o.optString("introduction") + " " + o.optString("introduce"))
						.toLowerCase().contains(words.trim().toLowerCase());
			} else {
				List<String> entre = new ArrayList<String>();
				// An item matches an industry through its own field or through any nested star
				// project, invested project or followed industry.
				entre.add(o.optString("entreOrentation"));
				values(o.optJSONArray("starProjects"), "entreOrentation", entre);
				values(o.optJSONArray("investProjects"), "entreOrentation", entre);
				values(o.optJSONArray("concernedIndustries"), null, entre);
				ok = optMatch(entre, str(r, "entreOrentation"), "entreOrentation") && placeMatch(o, str(r, "location"));
				if (kind.equals("project")) {
					// Projects must also match the chosen process and finance source.
					ok &= optMatch(Collections.singletonList(o.optString("process")), str(r, "processName"), "processes")
							&& optMatch(Collections.singletonList(o.getJSONObject("finance").optString("financeSource")),
									str(r, "financeSourceName"), "financeSources");
				}
			}
			if (ok) {
				out.add(o);
			}
		}
		return out;
	}

	private static void values(JSONArray a, String key, List<String> out) throws Exception {
		for (int i = 0; a != null && i < a.length(); i++) {
			// A null key means the array holds plain strings.
			out.add(key == null ? a.getString(i) : a.getJSONObject(i).optString(key));
		}
	}

	/** An item value matches the chosen option by its name or by any other value of that option. */
	private boolean optMatch(List<String> itemValues, String filter, String listKey) throws Exception {
		// Absent, empty or ALL means no filter.
		if (filter == null || filter.isEmpty() || filter.equals(ALL)) {
			return true;
		}
		Set<String> accept = new HashSet<String>();
		accept.add(filter);
		JSONArray opts = seed.getJSONArray(listKey);
		for (int i = 0; i < opts.length(); i++) {
			JSONObject opt = opts.getJSONObject(i);
			Set<String> vals = new HashSet<String>();
			for (Iterator<String> it = opt.keys(); it.hasNext();) {
				vals.add(opt.getString(it.next()));
			}
			// An option containing the filter as any of its values adds all its values: with
			// {"id":"3","name":"Education"}, the filter "3" also accepts "Education".
			if (vals.contains(filter)) {
				accept.addAll(vals);
			}
		}
		for (String v : itemValues) {
			// Empty item values never match.
			if (!v.isEmpty() && accept.contains(v)) {
				return true;
			}
		}
		return false;
	}

	private static boolean placeMatch(JSONObject o, String filter) {
		if (filter == null || filter.isEmpty() || filter.equals(ALL)) {
			return true;
		}
		JSONObject loc = o.optJSONObject("location");
		for (String k : new String[] { "city", "cityName", "province", "provinceName" }) {
			String v = loc == null ? "" : loc.optString(k);
			// The filter must be a prefix of the city or province (or their *Name keys): "Guang"
			// matches "Guangdong".
			if (!v.isEmpty() && v.startsWith(filter)) {
				return true;
			}
		}
		return false;
	}

	/** The most praised and followed items. */
	private List<JSONObject> top(String kind, int n) {
		List<JSONObject> l = newest(kind);
		// Collections.sort is stable, so equal totals keep newest first.
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("praise") + b.optInt("concern") - a.optInt("praise") - a.optInt("concern");
			}
		});
		// At most n items; fewer when the store is smaller.
		return l.subList(0, Math.min(n, l.size()));
	}

	/**
	 * Projects recommended to the user: those in the industries of the user's investor record, else
	 * the most praised; never the user's own.
	 */
	private List<JSONObject> recommended(JSONObject u) throws Exception {
		String uid = u.getString("userId");
		List<JSONObject> l = new ArrayList<JSONObject>();
		List<String> industries = new ArrayList<String>();
		// Industries come from every investor record the user owns.
		for (JSONObject v : stores.get("investor").values()) {
			if (uid.equals(v.optString("ownerId"))) {
				values(v.getJSONArray("concernedIndustries"), null, industries);
			}
		}
		for (JSONObject p : newest("project")) {
			// Needs an exact industry match and skips the user's own projects.
			if (industries.contains(p.optString("entreOrentation")) && !uid.equals(p.optString("ownerId"))) {
				l.add(p);
			}
		}
		if (l.isEmpty()) {
			// The fallback drops the user's own projects from the top ten, so it can give fewer
			// than ten.
			for (JSONObject p : top("project", 10)) {
				if (!uid.equals(p.optString("ownerId"))) {
					l.add(p);
				}
			}
		}
		return l;
	}

	private JSONObject options(String... keys) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : keys) {
			// Each requested key is copied from the seed as is.
			o.put(k, seed.getJSONArray(k));
		}
		return o;
	}

	/** The 1-based page of a list (page, pageSize; 1 and 20 when absent). */
	private static JSONArray page(List<JSONObject> l, JSONObject r) {
		// A pageSize below 1 becomes 20.
		int size = r.optInt("pageSize", 20);
		size = size < 1 ? 20 : size;
		// A page below 1 counts as page 1. Page 2 with size 20 starts at index 20.
		int from = (Math.max(1, r.optInt("page", 1)) - 1) * size;
		JSONArray a = new JSONArray();
		// Stops at the list's end, so a page past the end is empty.
		for (int i = from; i < l.size() && i < from + size; i++) {
			a.put(l.get(i));
		}
		return a;
	}

	// ------------------------------------------------------------------ files

	private static Upload needFile(Upload f) throws ApiError {
		if (f == null) {
			throw new ApiError("缺少文件");
		}
		return f;
	}

	/** Keeps the file and returns its URL on this server. */
	private String store(Upload f) {
		String ext = ".jpg";
		String type = f.contentType == null ? "" : f.contentType.toLowerCase();
		// The extension comes from the name only when its dot is not the first character, so
		// "photo.PNG" gives ".png" and ".bashrc" falls to the content type.
		if (f.fileName != null && f.fileName.lastIndexOf('.') > 0) {
			ext = f.fileName.substring(f.fileName.lastIndexOf('.')).toLowerCase();
		} else if (type.contains("png")) {
			ext = ".png";
		} else if (type.contains("gif")) {
			ext = ".gif";
		}
		// The name is unique through the shared counter; the default extension is ".jpg".
		String name = newId("file") + ext;
		files.put(name, f);
		return baseUrl + "/files/" + name;
	}

	private static String fileId(String url) {
		// The last path part without its extension: ".../files/file1007.png" gives "file1007", and
		// "" gives "".
		String name = url.substring(url.lastIndexOf('/') + 1);
		return name.indexOf('.') < 0 ? name : name.substring(0, name.indexOf('.'));
	}

	private static String fileName(Upload f, String url) {
		// The uploaded name, or the stored name when none was sent.
		return f.fileName != null && !f.fileName.isEmpty() ? f.fileName : url.substring(url.lastIndexOf('/') + 1);
	}

	// ------------------------------------------------------------------ JSON helpers

	static JSONObject obj(Object... kv) throws org.json.JSONException {
		JSONObject o = new JSONObject();
		// Keys and values alternate. JSONObject.put with a null value leaves the key out.
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONObject shallow(JSONObject o) throws Exception {
		// Only the top level is new; nested objects and arrays are shared with the stored item.
		JSONObject c = new JSONObject();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			c.put(k, o.get(k));
		}
		return c;
	}

	/** Copies the keys the request carries. */
	private static void copy(JSONObject from, JSONObject to, String... keys) throws Exception {
		for (String k : keys) {
			// Unlike str, an empty string is copied, so the app can clear a field.
			if (from.has(k) && !from.isNull(k)) {
				to.put(k, from.get(k));
			}
		}
	}

	/** A value as text, or null when it is absent, JSON null or empty. */
	private static String str(JSONObject r, String k) {
		Object v = r.opt(k);
		// Non-string values come back as their text, so the number 5 gives "5".
		return v == null || v == JSONObject.NULL || v.toString().isEmpty() ? null : v.toString();
	}

	private static String opt(JSONObject r, String k) {
		// For optional text: absent or empty gives "".
		String v = str(r, k);
		return v == null ? "" : v;
	}

	private static String need(JSONObject r, String k) throws ApiError {
		String v = str(r, k);
		if (v == null) {
			// Empty counts as missing, so "" is refused like an absent key.
			throw new ApiError("缺少参数：" + k);
		}
		return v;
	}

	private static JSONArray needArray(JSONObject r, String k) throws ApiError {
		// Only a real JSON array is accepted; text is refused.
		JSONArray a = r.optJSONArray(k);
		if (a == null) {
			throw new ApiError("缺少参数：" + k);
		}
		return a;
	}

	private static String esc(String s) {
		// "&" is replaced first so the entities added afterwards are not escaped again. Quotes are
		// left as they are, which is enough for element text.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
