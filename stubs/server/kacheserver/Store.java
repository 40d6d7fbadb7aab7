// Stand-in for the app's backend server, its SMS gateway and WeChat sign-in: the data (a fresh copy
// of seed.json per server start) and the rules of every call. Not thread-safe; KacheServer locks it.
package kacheserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Store {
    /** A refused call: the client gets code/msg/data of it. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(String msg) {
            this(0, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    // ---- seed shapes (field names as in seed.json) ----
    static final class Seed {
        String kefu_tel;
        Map<String, String> app;
        List<Province> provinces;
        List<VType> vtypes;
        List<Brand> brands;
        List<Tag> tags;
        List<String> emissions, drive_forms, fuel_types, container_types;
        List<Ad> ads;
        List<User> users;
        List<Booking> bookings;
        List<Truck> trucks;
    }

    static final class Province { int province_id; String name; List<City> cities; }
    static final class City { int city_id; String name, pinyin; transient Province prov; }
    static final class VType { int vtype_id; String name, image; }
    static final class Brand { int brand_id; String name, pinyin, image; }
    static final class Tag { int tag_id; String name; }
    static final class Ad { int ad_id, product_id; String name, image, position, page; }

    static final class User {
        int user_id;
        String mobile, password, nickname, avatar = "", unionid = "";
        List<Integer> collections = new ArrayList<>(), browse = new ArrayList<>(), intends = new ArrayList<>();
    }

    static final class Booking {
        int id, user_id, vtype_id, citys, card_province_id, card_city_id, status;
        long created;
        String mobile, card_year, card_month, drive_form = "";
        double price;
        transient List<long[]> history = new ArrayList<>();
    }

    static final class Truck {
        int id, city, vtype, brand, hp, year, month, fuel, drive, box, es, rec, urgent, status;
        long created;
        double price;
        String title, series, tsm, vrora, tow, gearbox, engine, mobile, info;
        List<Integer> tags;
        List<String> images, secure;
    }

    static final Set<String> SMS_TYPES = new HashSet<>(Arrays.asList("fast_login", "bind_accout", "update_pass"));
    static final TimeZone TZ = TimeZone.getTimeZone("Asia/Shanghai");

    private final Seed s;
    private final Map<Integer, City> cities = new LinkedHashMap<>();
    private final Map<Integer, VType> vtypes = new HashMap<>();
    private final Map<Integer, Brand> brands = new HashMap<>();
    private final Map<Integer, String> tagNames = new HashMap<>();
    private final Map<Integer, Truck> trucks = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();   // "mobile type" -> code
    private final Map<String, String> wxTokens = new HashMap<>();   // access_token -> WeChat code
    private final List<String> log = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private final Path avatarDir;
    private int nextUser, nextBooking, nextAvatar;

    Store() throws IOException {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/kacheserver/seed.json"), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, Seed.class);
        }
        for (Province p : s.provinces) for (City c : p.cities) { c.prov = p; cities.put(c.city_id, c); }
        for (VType v : s.vtypes) vtypes.put(v.vtype_id, v);
        for (Brand b : s.brands) brands.put(b.brand_id, b);
        for (Tag t : s.tags) tagNames.put(t.tag_id, t.name);
        for (Truck t : s.trucks) trucks.put(t.id, t);
        for (User u : s.users) nextUser = Math.max(nextUser, u.user_id);
        for (Booking b : s.bookings) {
            for (int st = 0; st <= b.status; st++) b.history.add(new long[]{st, b.created + st * 2 * 86400L});
            nextBooking = Math.max(nextBooking, b.id);
        }
        avatarDir = Files.createTempDirectory("kache-avatars");
        avatarDir.toFile().deleteOnExit();
    }

    List<String> log() {
        return new ArrayList<>(log);
    }

    // ---- helpers ----
    static int toInt(String v, String label) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(label + "格式错误");
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An image name ("truck1"), a server path ("/avatars/x.png") or a full URL, made absolute. */
    private static String url(Req r, String v) {
        if (v == null || v.isEmpty() || v.startsWith("http://") || v.startsWith("https://")) return v == null ? "" : v;
        return r.base + (v.startsWith("/") ? v : "/images/" + v + ".png");
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static int year() {
        return Calendar.getInstance(TZ).get(Calendar.YEAR);
    }

    private static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private static List<Integer> idList(String csv, String label) {
        List<Integer> ids = new ArrayList<>();
        for (String p : csv.split(",")) if (!p.trim().isEmpty()) ids.add(toInt(p, label));
        if (ids.isEmpty()) throw new Fail(label + "不能为空");
        return ids;
    }

    /** Optional id filter: absent, "0" or "-1" mean none. */
    private static int filterId(Req r, String key) {
        String v = r.opt(key);
        int id = v.isEmpty() ? 0 : toInt(v, key);
        return id < 0 ? 0 : id;
    }

    /** Optional "min-max" filter; null when absent. */
    private static double[] range(Req r, String key, String label) {
        String v = r.opt(key);
        if (v.isEmpty()) return null;
        String[] p = v.split("-");
        try {
            if (p.length == 2) return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(label + "格式错误");
    }

    private static boolean in(double[] range, double v) {
        return range == null || v >= range[0] && v <= range[1];
    }

    /** One page as {current_page, data, last_page, per_page, total}; without "page" every item is returned. */
    private static Map<String, Object> page(List<?> all, Req r, int defPer) {
        int total = all.size();
        if (r.opt("page").isEmpty()) return obj("current_page", 1, "data", all, "last_page", 1, "per_page", Math.max(1, total), "total", total);
        int p = Math.max(1, toInt(r.opt("page"), "页码"));
        int per = r.opt("per_page").isEmpty() ? defPer : toInt(r.opt("per_page"), "每页数量");
        if (per < 1) per = defPer;
        List<?> data = all.subList(Math.min(total, (p - 1) * per), Math.min(total, p * per));
        return obj("current_page", p, "data", new ArrayList<>(data), "last_page", Math.max(1, (total + per - 1) / per),
                "per_page", per, "total", total);
    }

    private Truck truck(int id) {
        Truck t = trucks.get(id);
        if (t == null) throw new Fail("车辆不存在");
        return t;
    }

    private City city(int id) {
        City c = cities.get(id);
        if (c == null) throw new Fail("城市不存在");
        return c;
    }

    private VType vtype(int id) {
        VType v = vtypes.get(id);
        if (v == null) throw new Fail("车型不存在");
        return v;
    }

    // ---- catalogue ----
    Object cities(Req r) {
        List<City> list = new ArrayList<>(cities.values());
        list.sort(Comparator.comparing(c -> c.pinyin));
        List<Object> out = new ArrayList<>();
        for (City c : list)
            out.add(obj("id", c.city_id, "c_name", c.name, "c_province", c.prov.name, "c_pinyin", c.pinyin,
                    "c_initials", c.pinyin.substring(0, 1).toUpperCase()));
        return out;
    }

    Object provinceCities(Req r) {
        List<Object> out = new ArrayList<>();
        for (Province p : s.provinces) {
            List<Object> sub = new ArrayList<>();
            for (City c : p.cities) sub.add(obj("city_id", c.city_id, "name", c.name));
            out.add(obj("province_id", p.province_id, "name", p.name, "sub_list", sub));
        }
        return out;
    }

    Object vtypes(Req r) {
        List<Object> out = new ArrayList<>();
        for (VType v : s.vtypes) out.add(obj("image", url(r, v.image), "name", v.name, "vtype_id", v.vtype_id));
        return out;
    }

    Object brands(Req r) {
        List<Brand> list = new ArrayList<>(s.brands);
        list.sort(Comparator.comparing(b -> b.pinyin));
        List<Object> out = new ArrayList<>();
        for (Brand b : list)
            out.add(obj("brand_id", b.brand_id, "image", url(r, b.image), "initials", b.pinyin.substring(0, 1).toUpperCase(),
                    "name", b.name, "pinyin", b.pinyin));
        return out;
    }

    Object ads(Req r) {
        String pos = r.opt("position");
        List<Object> out = new ArrayList<>();
        for (Ad a : s.ads)
            if (pos.isEmpty() || pos.equals(a.position))
                out.add(obj("ad_id", a.ad_id, "image", url(r, a.image), "link_url", a.page.isEmpty() ? "" : r.base + "/ads/" + a.ad_id + ".html",
                        "name", a.name, "product_id", a.product_id));
        return out;
    }

    /** The banner's page, or null when the ad has none. */
    String adPage(int id) {
        for (Ad a : s.ads)
            if (a.ad_id == id && !a.page.isEmpty())
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<title>" + esc(a.name) + "</title></head><body><h2>" + esc(a.name) + "</h2><img src=\"/images/" + a.image
                        + ".png\" width=\"100%\"><p>" + esc(a.page) + "</p><p>客服电话：" + esc(s.kefu_tel) + "</p></body></html>";
        return null;
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    Object installPackage(Req r) {
        return obj("apkInfo", s.app.get("apkInfo"), "apkUrl", r.base + "/apk/kache.apk", "apkVersion", s.app.get("apkVersion"));
    }

    Object productCount(Req r) {
        int n = 0;
        for (Truck t : trucks.values()) if (t.status == 1) n++;
        return obj("count", n);
    }

    // ---- trucks ----
    private Map<String, Object> carBean(Truck t, Req r) {
        City c = cities.get(t.city);
        return obj("card_city_name", c.name, "card_month", String.valueOf(t.month), "card_province_name", c.prov.name,
                "card_year", String.valueOf(t.year), "drive_form", s.drive_forms.get(t.drive - 1), "price", plain(t.price),
                "product_id", t.id, "thumbnail", url(r, t.images.get(0)), "title", t.title, "vtype_id", t.vtype, "isCheck", false);
    }

    private List<Object> carBeans(List<Integer> ids, Req r) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) if (trucks.containsKey(id)) out.add(carBean(trucks.get(id), r));
        return out;
    }

    /** Fields shared by the detail and the compare entries. */
    private Map<String, Object> specs(Truck t, Req r) {
        City c = cities.get(t.city);
        List<String> tags = new ArrayList<>();
        for (int id : t.tags) tags.add(tagNames.get(id));
        return obj("brand", brands.get(t.brand).name, "card_city_name", c.name, "card_month", String.valueOf(t.month),
                "card_province_name", c.prov.name, "card_year", String.valueOf(t.year), "drive_form", s.drive_forms.get(t.drive - 1),
                "engine_brand", t.engine, "es_name", s.emissions.get(t.es - 1), "gearbox", t.gearbox, "horsepower", String.valueOf(t.hp),
                "price", t.price, "product_id", t.id, "product_no", String.format("KC%06d", t.id), "secure_end_month", t.secure.get(1),
                "secure_end_year", t.secure.get(0), "series", t.series, "tag_names", tags, "title", t.title, "tow_weight", t.tow,
                "tsm", t.tsm, "vrora", t.vrora, "vtype_name", vtypes.get(t.vtype).name);
    }

    Object carList(Req r) {
        int city = filterId(r, "city_id"), vtype = filterId(r, "vtype_id"), brand = filterId(r, "brand_id"), es = filterId(r, "es_id");
        int fuel = filterId(r, "fuel_type"), drive = filterId(r, "drive_form"), box = filterId(r, "container_type");
        double[] price = range(r, "price", "价格区间"), hp = range(r, "horsepower", "马力区间"), age = range(r, "car_age", "车龄区间");
        List<Integer> tags = r.opt("tag_ids").isEmpty() ? Collections.<Integer>emptyList() : idList(r.opt("tag_ids"), "标签");
        boolean rec = "1".equals(r.opt("is_recommend")), urgent = "1".equals(r.opt("urgent_sale"));
        String kw = r.opt("kw").toLowerCase();
        int thisYear = year();
        List<Truck> hits = new ArrayList<>();
        for (Truck t : trucks.values()) {
            // es_id 1..3 are "国二/国三/国四及以上" (at least that standard); 4 and 5 are exactly 国五 / 国六.
            if (t.status != 1 || city > 0 && t.city != city || vtype > 0 && t.vtype != vtype || brand > 0 && t.brand != brand
                    || es > 0 && (es <= 3 ? t.es < es : t.es != es) || fuel > 0 && t.fuel != fuel || drive > 0 && t.drive != drive
                    || box > 0 && t.box != box || rec && t.rec != 1 || urgent && t.urgent != 1 || !t.tags.containsAll(tags)
                    || !in(price, t.price) || !in(hp, t.hp) || !in(age, thisYear - t.year)
                    || !kw.isEmpty() && !(t.title + " " + brands.get(t.brand).name + " " + t.series).toLowerCase().contains(kw))
                continue;
            hits.add(t);
        }
        Comparator<Truck> byId = Comparator.comparingInt(t -> -t.id);
        String order = r.opt("order");
        if (order.equals("price_desc")) hits.sort(Comparator.<Truck>comparingDouble(t -> -t.price).thenComparing(byId));
        else if (order.equals("price_asc")) hits.sort(Comparator.<Truck>comparingDouble(t -> t.price).thenComparing(byId));
        else if (order.isEmpty() || order.equals("id_desc")) hits.sort(byId);
        else throw new Fail("排序方式错误");
        List<Object> beans = new ArrayList<>();
        for (Truck t : hits) beans.add(carBean(t, r));
        return page(beans, r, 15);
    }

    Object detail(Req r) {
        Truck t = truck(r.needInt("product_id", "车辆ID"));
        User u = optUser(r);
        Map<String, Object> m = specs(t, r);
        List<String> imgs = new ArrayList<>();
        for (String i : t.images) imgs.add(url(r, i));
        m.put("create_at", (int) t.created);
        m.put("detail_images", new ArrayList<>(imgs.subList(1, imgs.size())));
        m.put("detail_info", t.info);
        m.put("is_collection", u != null && u.collections.contains(t.id) ? 1 : 0);
        m.put("mobile", t.mobile);
        m.put("status", t.status);
        m.put("thumbnails", new ArrayList<>(imgs.subList(0, 1)));
        m.put("kefu_tel", s.kefu_tel);
        return m;
    }

    Object compare(Req r) {
        List<Object> out = new ArrayList<>();
        for (int id : idList(r.need("product_ids", "对比车辆"), "对比车辆")) {
            Truck t = truck(id);
            Map<String, Object> m = specs(t, r);
            m.put("thumbnail", url(r, t.images.get(0)));
            out.add(m);
        }
        return out;
    }

    // ---- per-user truck lists ----
    Object collectionAdd(Req r) {
        User u = user(r);
        int id = truck(r.needInt("product_id", "车辆ID")).id;
        if (!u.collections.contains(id)) u.collections.add(0, id);
        return obj();
    }

    Object collectionDelete(Req r) {
        user(r).collections.removeAll(idList(r.need("product_ids", "车辆ID"), "车辆ID"));
        return obj();
    }

    Object collections(Req r) {
        return page(carBeans(user(r).collections, r), r, 15);
    }

    Object browseAdd(Req r) {
        User u = user(r);
        Integer id = truck(r.needInt("product_id", "车辆ID")).id;
        u.browse.remove(id);
        u.browse.add(0, id);
        return obj();
    }

    Object browseDelete(Req r) {
        user(r).browse.removeAll(idList(r.need("product_ids", "车辆ID"), "车辆ID"));
        return obj();
    }

    Object browses(Req r) {
        return page(carBeans(user(r).browse, r), r, 15).get("data");
    }

    Object intend(Req r) {
        User u = user(r);
        u.intends.add(truck(r.needInt("product_id", "车辆ID")).id);
        return obj();
    }

    // ---- sale bookings ----
    Object sellerAdd(Req r) {
        User u = user(r);
        Booking b = new Booking();
        b.mobile = mobile(r);
        b.vtype_id = vtype(r.needInt("vtype_id", "车型")).vtype_id;
        b.citys = city(r.needInt("citys", "城市")).city_id;
        int y = r.needInt("card_year", "上牌年份"), m = r.needInt("card_month", "上牌月份");
        if (y < 1990 || y > year() || m < 1 || m > 12) throw new Fail("上牌时间不正确");
        b.card_year = String.valueOf(y);
        b.card_month = String.valueOf(m);
        b.card_province_id = r.needInt("card_province_id", "牌照省份");
        City c = city(r.needInt("card_city_id", "牌照城市"));
        if (c.prov.province_id != b.card_province_id) throw new Fail("牌照城市不属于所选省份");
        b.card_city_id = c.city_id;
        b.id = ++nextBooking;
        b.user_id = u.user_id;
        b.created = now();
        b.history.add(new long[]{0, b.created});
        s.bookings.add(b);
        return obj();
    }

    Object sellerList(Req r) {
        User u = user(r);
        int status = r.opt("status").isEmpty() ? -1 : toInt(r.opt("status"), "状态");
        if (status < -1 || status > 4) throw new Fail("状态不正确");
        List<Object> out = new ArrayList<>();
        for (int i = s.bookings.size() - 1; i >= 0; i--) {
            Booking b = s.bookings.get(i);
            if (b.user_id != u.user_id || status != -1 && b.status != status) continue;
            City c = cities.get(b.card_city_id);
            VType v = vtypes.get(b.vtype_id);
            out.add(obj("card_city_name", c.name, "card_month", b.card_month, "card_province_name", c.prov.name,
                    "card_year", b.card_year, "drive_form", b.drive_form, "price", b.price, "product_id", b.id, "status", b.status,
                    "thumbnail", url(r, v.image), "title", v.name + " " + b.card_year + "年" + b.card_month + "月上牌", "vtype_id", v.vtype_id));
        }
        return page(out, r, 5);
    }

    Object sellerStatus(Req r) {
        User u = user(r);
        int id = r.needInt("product_id", "预约ID");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        fmt.setTimeZone(TZ);
        for (Booking b : s.bookings)
            if (b.id == id && b.user_id == u.user_id) {
                List<Object> out = new ArrayList<>();
                for (long[] h : b.history) out.add(obj("create_at", (int) h[1], "create_time", fmt.format(new Date(h[1] * 1000)), "status", (int) h[0]));
                return out;
            }
        throw new Fail("预约记录不存在");
    }

    // ---- users, SMS gateway ----
    private static String mobile(Req r) {
        String m = r.need("mobile", "手机号");
        if (!m.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return m;
    }

    private User byMobile(String mobile) {
        for (User u : s.users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private User newUser(String mobile) {
        User u = new User();
        u.user_id = ++nextUser;
        u.mobile = mobile;
        u.nickname = "卡友" + mobile.substring(7);
        s.users.add(u);
        return u;
    }

    private User optUser(Req r) {
        return tokens.get(r.opt("token"));
    }

    private User user(Req r) {
        if (r.opt("token").isEmpty()) throw new Fail(-1, "请先登录", null);
        User u = optUser(r);
        if (u == null) throw new Fail(-1, "登录已失效，请重新登录", null);
        return u;
    }

    private Map<String, Object> info(User u, String token, Req r) {
        return obj("avatar", url(r, u.avatar), "mobile", u.mobile, "nickname", u.nickname, "token", token, "un_bind", 0,
                "user_id", String.valueOf(u.user_id));
    }

    private Map<String, Object> login(User u, Req r) {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        String token = hex(b);
        tokens.put(token, u);
        return info(u, token, r);
    }

    private void useCode(String mobile, String type, String code) {
        if (!code.equals(smsCodes.get(mobile + " " + type))) throw new Fail("验证码错误");
        smsCodes.remove(mobile + " " + type);
    }

    Object smsCode(Req r) {
        String m = mobile(r), type = r.need("sms_type", "短信类型");
        if (!SMS_TYPES.contains(type)) throw new Fail("短信类型错误");
        if (type.equals("update_pass") && byMobile(m) == null) throw new Fail("该手机号未注册");
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(m + " " + type, code);
        String line = "SMS " + m + " " + type + " " + code;
        log.add(line);
        System.out.println(line);
        return obj();
    }

    Object fastLogin(Req r) {
        String m = mobile(r);
        useCode(m, "fast_login", r.need("sms_code", "验证码"));
        User u = byMobile(m);
        return login(u != null ? u : newUser(m), r);
    }

    Object passwordLogin(Req r) {
        String m = mobile(r), pass = r.need("password", "密码");
        User u = byMobile(m);
        if (u == null) throw new Fail("该手机号未注册");
        if (u.password == null) throw new Fail("该账号未设置密码，请使用验证码登录");
        if (!u.password.equals(pass)) throw new Fail("密码错误");
        return login(u, r);
    }

    Object updatePass(Req r) {
        User u = user(r);
        String code = r.need("sms_code", "验证码"), pass = r.need("password", "新密码");
        if (pass.length() < 6) throw new Fail("密码长度不能少于6位");
        useCode(u.mobile, "update_pass", code);
        u.password = pass;
        return obj();
    }

    Object getInfo(Req r) {
        return info(user(r), r.opt("token"), r);
    }

    Object updateNickname(Req r) {
        User u = user(r);
        u.nickname = r.need("nickname", "昵称");
        return obj("nickname", u.nickname);
    }

    Object updateAvatar(Req r) throws IOException {
        User u = user(r);
        byte[] img = r.files.get("avatar");
        if (img == null || img.length == 0) throw new Fail("请选择头像图片");
        String ext = r.fileNames.get("avatar").replaceAll("^.*\\.", "").toLowerCase();
        String name = "u" + u.user_id + "_" + ++nextAvatar + "." + (ext.matches("png|jpg|jpeg|gif|webp") ? ext : "jpg");
        Files.write(avatarDir.resolve(name), img);
        avatarDir.resolve(name).toFile().deleteOnExit();
        u.avatar = "/avatars/" + name;
        return obj("avatar", url(r, u.avatar));
    }

    /** An uploaded avatar file, or null. */
    Path avatarFile(String name) {
        Path p = avatarDir.resolve(name);
        return name.matches("[\\w.]+") && Files.isRegularFile(p) ? p : null;
    }

    Object logout(Req r) {
        user(r);
        tokens.remove(r.opt("token"));
        return obj();
    }

    // ---- WeChat sign-in ----
    Object wechatLogin(Req r) {
        String unionid = r.opt("unionid");
        if (unionid.isEmpty()) throw new Fail(0, "unionid不能为空", unbound(0));
        for (User u : s.users) if (unionid.equals(u.unionid)) return login(u, r);
        throw new Fail(0, "该微信尚未绑定手机号", unbound(1));
    }

    /** The client reads data.un_bind of a failed wechat_login, so a failure carries this UserInfo. */
    private static Map<String, Object> unbound(int unBind) {
        return obj("avatar", "", "mobile", "", "nickname", "", "token", "", "un_bind", unBind, "user_id", "");
    }

    Object wechatBind(Req r) {
        String unionid = r.need("unionid", "unionid"), m = mobile(r), code = r.need("sms_code", "验证码");
        for (User o : s.users)
            if (unionid.equals(o.unionid) && !o.mobile.equals(m)) throw new Fail("该微信已绑定其他手机号");
        User u = byMobile(m);
        if (u != null && !u.unionid.isEmpty() && !u.unionid.equals(unionid)) throw new Fail("该手机号已绑定其他微信");
        useCode(m, "bind_accout", code);
        if (u == null) {
            u = newUser(m);
            if (!r.opt("nickname").isEmpty()) u.nickname = r.opt("nickname");
        }
        if (u.avatar.isEmpty()) u.avatar = r.opt("avatar");
        u.unionid = unionid;
        return login(u, r);
    }

    /** WeChat OAuth: the code stands for one WeChat user; openid = "openid_" + the first 16 hex chars of SHA-1(code). */
    Object wxAccessToken(Req r) {
        // WeChat's access_token call also needs appid, secret and grant_type, which are ignored
        // here. Its answer also carries expires_in, refresh_token and scope, while this one
        // returns only access_token and openid. A code may also be reused any number of times
        // here, whereas WeChat accepts each code once and lets it lapse after five minutes.
        String code = r.opt("code");
        if (code.isEmpty()) throw new Fail(40029, "invalid code", null);
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        String token = hex(b);
        // Tokens kept here never expire, unlike WeChat's access tokens, which last 7200 seconds.
        wxTokens.put(token, code);
        return obj("access_token", token, "openid", "openid_" + sha1(code).substring(0, 16));
    }

    /** The profile of the code's WeChat user; unionid = "unionid_" + the same 16 hex chars. */
    Object wxUserInfo(Req r) {
        String code = wxTokens.get(r.opt("access_token"));
        String h = code == null ? "" : sha1(code);
        if (code == null || !r.opt("openid").equals("openid_" + h.substring(0, 16))) throw new Fail(40001, "invalid credential", null);
        int n = Integer.parseInt(h.substring(16, 20), 16);
        City c = new ArrayList<>(cities.values()).get(n % cities.size());
        return obj("openid", "openid_" + h.substring(0, 16), "nickname", "微信用户" + h.substring(0, 4).toUpperCase(), "sex", n % 2 + 1,
                "province", c.prov.name, "city", c.name, "country", "中国", "headimgurl", url(r, "icon" + (n % 4 + 1)),
                "privilege", new ArrayList<>(), "unionid", "unionid_" + h.substring(0, 16), "language", "zh_CN");
    }

    private static String sha1(String v) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(v.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
