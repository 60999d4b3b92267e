// Part of the stand-in backend (see StandInServer): login, user profile, start-up/config data,
// likes, feedback and uploads, payment orders (never paid) and activation cards (always refused).
package cn.drasanix.yzy.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static cn.drasanix.yzy.standin.StandInServer.fail;
import static cn.drasanix.yzy.standin.StandInServer.m;

/**
 * Serves the login, profile, start-up, like, feedback, upload, payment and card routes by putting
 * handlers into the server's route map. Unlike WeChat Pay, whose app-payment sign is computed with
 * the merchant key over the request fields, the wxapp/toPay reply here carries fixed appId and
 * partnerId values and a sign that is only the upper-case hex hash code of the order number.
 */
final class UserHandlers {
    private UserHandlers() { }

    static void register(StandInServer s) {
        Catalogue cat = s.cat;
        Map<String, StandInServer.Handler> r = s.routes;

        // ----- login -----
        r.put("api/login/sendYzm", q -> {
            String phone = q.s("mobileNo");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.smsCodes.put(phone, code);
            s.sentCodes.put(phone, code);
            // The code is printed to the console instead of being sent as a text message, so a
            // login needs someone who can read the server output.
            System.out.println("[stand-in SMS] " + phone + ": 您的验证码为" + code + "，5分钟内有效。");
            return null;
        });
        r.put("api/login/smsLogin", q -> {
            String phone = q.s("mobileNo"), code = q.s("yzm");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) throw fail("验证码错误或已失效");
            s.smsCodes.remove(phone);
            StandInServer.User u = s.user(phone);
            u.token = UUID.randomUUID().toString().replace("-", "");
            return m("token", u.token, "userInfo", s.userInfo(u));
        });
        r.put("api/login/logout", q -> {
            StandInServer.User u = s.need(q);
            if (q.i("type", 0) == 0) {
                u.token = null;
            } else {   // account deletion
                s.users.remove(u.phone);
                s.tables.removeIf(t -> t.phone.equals(u.phone));
            }
            return null;
        });

        // ----- user -----
        r.put("api/user/queryUserInfo", q -> {
            StandInServer.User u = s.need(q);
            return m("token", u.token, "userInfo", s.userInfo(u));
        });
        r.put("api/user/userDataUpdateCheck", q -> {
            StandInServer.User u = s.need(q);
            return m("userInfo", m("overTime", u.overTime, "rankYear", cat.latest(), "recruitYear", cat.recruitYear, "vipType", u.vipType));
        });
        r.put("api/user/queryScoreRank", q -> {
            s.need(q);
            Catalogue.Prov p = cat.prov(q.s("provinceId"));
            if (p == null) throw fail("暂不支持该省份");
            int score = q.i("score", -1);
            if (score < 0 || score > 750) throw fail("请输入正确的分数");
            StandInServer.Ctx c = s.ctx(p, q.s("scoreType"), q.s("selectSubject"), score, 0);
            int[] cum = cat.cum(p, c.t.code, cat.latest());
            int max = Math.max(1, cum[score]), min = Math.min(max, cum[Math.min(750, score + 1)] + 1);
            return m("alterLimitFlag", "1", "rankMaxValue", String.valueOf(max), "rankMinValue", String.valueOf(min),
                    "rankRange", min + "-" + max, "year", cat.latest());
        });
        r.put("api/user/confirmScore", q -> {
            StandInServer.User u = s.need(q);
            Catalogue.Prov p = cat.prov(q.s("provinceId"));
            if (p == null) throw fail("暂不支持该省份");
            if (!u.provinceId.isEmpty() && !u.provinceId.equals(p.id)) throw fail("高考省份确定后不可修改");
            int score = q.i("score", -1);
            if (score < 0 || score > 750) throw fail("请输入正确的分数");
            String scoreType = q.s("scoreType").isEmpty() ? "3" : q.s("scoreType");
            StandInServer.Ctx c = s.ctx(p, scoreType, q.s("selectSubject"), score, q.i("rankNum", 0));
            u.provinceId = p.id;
            u.scoreType = scoreType;
            u.selectSubject = "2".equals(scoreType) ? "" : q.s("selectSubject");
            u.score = score;
            u.rankNum = c.rank;
            s.retireTables(u);
            return m("token", u.token, "userInfo", s.userInfo(u));
        });

        // ----- start-up and configuration -----
        r.put("api/common/startUp", q -> {
            Map<String, Object> up = m("appVersion", "100", "downloadUrl", "", "showAppVersion", "1.0.0",
                    "upgradeDesc", new ArrayList<>(), "upgradeTitle", "", "upgradeType", "0");
            if (s.upgradeVersion != null) {
                up = m("appVersion", s.upgradeVersion.replace(".", ""), "downloadUrl", s.baseUrl() + "files/yzy-" + s.upgradeVersion + ".apk",
                        "showAppVersion", s.upgradeVersion, "upgradeDesc", Arrays.asList("志愿推荐更准确", "修复已知问题"),
                        "upgradeTitle", "发现新版本", "upgradeType", s.upgradeForce ? "1" : "0");
            }
            return m("appUpgrade", up, "auditStatus", 0);
        });
        r.put("api/common/getProvinceDrasaNixConfig", q -> {
            List<Object> models = new ArrayList<>();
            for (Catalogue.Prov p : cat.provinces)
                models.add(m("provinceId", Integer.parseInt(p.id), "gradeType", p.gradeType, "subjectModel", p.model));
            return m("subjectModels", models, "drasaNixSubjects", cat.subjects);
        });
        r.put("api/common/getInfo", q -> basicsInfo(cat));
        r.put("api/common/indexInfo", q -> {
            StandInServer.User u = s.opt(q);
            StandInServer.Ctx c = s.ctxOrNull(u);
            int num = cat.schools.size();
            if (c != null) {
                Catalogue.Batch b = s.batchById(c.p, q.s("batchId"));
                num = VolunteerHandlers.schoolRows(s, c, b == null ? s.defaultBatch(c) : b, null, q, 0).size();
            }
            Calendar gk = gaokao();
            long days = (gk.getTimeInMillis() - today().getTimeInMillis()) / 86400000L;
            return m("diffDays", (int) days, "drasanixYear", String.valueOf(gk.get(Calendar.YEAR)), "recommendSchoolNum", num, "nonVipShowNum", 3);
        });
        r.put("api/common/getDrasaNixSchedule", q -> {
            StandInServer.Ctx c = s.ctxOrNull(s.opt(q));
            Catalogue.Prov p = c == null ? cat.provinces.get(0) : c.p;
            int y = gaokao().get(Calendar.YEAR);
            String[][] exams = {{"6月7日", "09:00-11:30", "语文"}, {"6月7日", "15:00-17:00", "数学"}, {"6月8日", "09:00-10:15", "物理/历史"},
                    {"6月8日", "15:00-17:00", "外语"}, {"6月9日", "08:30-09:45", "化学"}, {"6月9日", "11:00-12:15", "地理"},
                    {"6月9日", "14:30-15:45", "政治"}, {"6月9日", "17:00-18:15", "生物"}};
            List<Object> gk = new ArrayList<>();
            for (String[] e : exams) gk.add(m("gkDate", y + "-06-0" + e[0].charAt(2), "showGkDate", e[0], "gkTime", e[1], "subject", e[2]));
            List<Object> fill = new ArrayList<>(), enroll = new ArrayList<>();
            int day = 28;
            for (Catalogue.Batch b : p.batches) {
                fill.add(m("batch", b.name, "time", "6月" + day + "日-7月" + (day - 25) + "日", "inquiryUrl", s.baseUrl() + "pages/fill.html", "queryTime", ""));
                enroll.add(m("batch", b.name, "time", "7月" + (day - 20) + "日起", "inquiryUrl", s.baseUrl() + "pages/enroll.html", "queryTime", ""));
                day += 1;
            }
            return m("id", 1, "provinceId", p.id, "year", String.valueOf(y), "gkDate", y + "-06-07", "scoreInquiryDate", y + "-06-25",
                    "fillDate", y + "-06-28", "enrollDate", y + "-07-08", "nowDate", StandInServer.now(System.currentTimeMillis(), "yyyy-MM-dd"),
                    "gkDetail", gk, "scoreInquiryDetail", m("batch", "高考成绩查询", "time", "6月25日起", "inquiryUrl", s.baseUrl() + "pages/score.html", "queryTime", ""),
                    "fillDetail", fill, "enrollDetail", enroll);
        });
        r.put("api/common/listQuestions", q -> {
            List<Object> out = new ArrayList<>();
            for (String[] a : cat.questions) out.add(m("question", a[0], "response", a[1]));
            return out;
        });

        // ----- feedback and uploads -----
        r.put("api/common/uploadFile", q -> {
            s.need(q);
            List<String> urls = new ArrayList<>();
            for (byte[] f : multipartFiles(q)) {
                s.files.add(f);
                urls.add(s.baseUrl() + "files/" + s.files.size() + ".jpg");
            }
            if (urls.isEmpty()) throw fail("请选择要上传的图片");
            return urls;
        });
        r.put("api/user/feedBack", q -> {
            StandInServer.User u = s.need(q);
            if (q.s("content").isEmpty()) throw fail("请填写反馈内容");
            if (q.s("phone").isEmpty()) throw fail("请填写联系方式");
            s.feedbacks.add(m("user", u.phone, "phone", q.s("phone"), "content", q.s("content"), "imgList", q.list("imgList")));
            return null;
        });

        // ----- likes -----
        r.put("api/user/like/school/save", q -> {
            StandInServer.User u = s.need(q);
            if (cat.school(q.s("schoolId")) == null) throw fail("院校不存在");
            u.likedSchools.add(q.s("schoolId"));
            return null;
        });
        r.put("api/user/like/school/delete", q -> { s.need(q).likedSchools.remove(q.s("schoolId")); return null; });
        r.put("api/user/like/majors/save", q -> {
            StandInServer.User u = s.need(q);
            if (cat.major(q.s("majorCode")) == null) throw fail("专业不存在");
            u.likedMajors.add(q.s("majorCode"));
            return null;
        });
        r.put("api/user/like/majors/delete", q -> { s.need(q).likedMajors.remove(q.s("majorCode")); return null; });
        r.put("api/user/like/schools", q -> {
            List<Object> out = new ArrayList<>();
            for (String id : s.need(q).likedSchools) out.add(SchoolHandlers.schoolRow(s, cat.school(id), true));
            return out;
        });
        r.put("api/user/like/majors", q -> {
            List<Object> out = new ArrayList<>();
            for (String code : s.need(q).likedMajors) {
                Map<String, Object> row = SchoolHandlers.majorInfo(cat.major(code), null);
                row.remove("likeFlag");
                out.add(row);
            }
            return out;
        });

        // ----- payment: orders are made but never paid -----
        r.put("api/user/pay/app/getPay", q -> {
            StandInServer.User u = s.need(q);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, 1);
            return m("vipId", "1", "vipName", "志愿VIP", "productId", "college_yzy_vip", "productName", "高考志愿VIP会员",
                    "channelPrice", 36800L, "originalPrice", 59800L, "price", 36800L, "days", 365L, "vipStatus", String.valueOf(u.vipType),
                    "overDate", StandInServer.now(c.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"), "mobileNo", u.phone,
                    "m", "3", "n", "3", "payTypes", s.payTypes);
        });
        // The qrCode returned here is a fixed example-host link built from the order number, not a
        // payment code issued by Alipay.
        r.put("api/user/pay/app/toPay", q -> {
            StandInServer.Order o = order(s, s.need(q), 0);
            return m("payOrderNo", o.no, "qrCode", "https://qr.alipay.example/" + o.no, "payStatus", "0", "payFee", "368.00");
        });
        r.put("api/user/pay/app/wxapp/toPay", q -> {
            StandInServer.Order o = order(s, s.need(q), 1);
            return m("appId", "wx0000000000000000", "partnerId", "1900000000", "prepayId", "wx" + o.no, "packageValue", "Sign=WXPay",
                    "nonceStr", Integer.toHexString(s.random.nextInt()), "timeStamp", String.valueOf(o.created / 1000),
                    "sign", Integer.toHexString(o.no.hashCode()).toUpperCase(), "payOrderNo", o.no);
        });
        // Any order the caller owns is reported unpaid with the same result code and message,
        // whatever time has passed, unlike a real payment service, which reports an order paid
        // once the payment goes through.
        r.put("api/user/pay/app/query/payStatus", q -> {
            StandInServer.Order o = findOrder(s, s.need(q), q.s("outTradeNo"));
            return m("payOrderNo", o.no, "payStatus", "0", "payResultCode", "100001", "payResultMsg", "订单未支付");
        });
        r.put("api/user/pay/app/wxapp/query/payStatus", q -> {
            findOrder(s, s.need(q), q.s("outTradeNo"));
            return m("payResultCode", "100001", "payResultMsg", "订单未支付");
        });

        // ----- activation cards -----
        // Card activation is a licence check: the stand-in has no valid cards and always refuses.
        r.put("api/user/card/bind", q -> {
            s.need(q);
            throw fail("卡号或密码错误");
        });
    }

    private static StandInServer.Order order(StandInServer s, StandInServer.User u, int payType) {
        StandInServer.Order o = new StandInServer.Order();
        o.no = "YZY" + System.currentTimeMillis() + (++s.seq);
        o.phone = u.phone;
        o.payType = payType;
        o.created = System.currentTimeMillis();
        s.orders.put(o.no, o);
        return o;
    }

    private static StandInServer.Order findOrder(StandInServer s, StandInServer.User u, String no) throws StandInServer.ApiError {
        StandInServer.Order o = s.orders.get(no);
        if (o == null || !o.phone.equals(u.phone)) throw fail("订单不存在");
        return o;
    }

    static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The next June 7 (today counts). */
    static Calendar gaokao() {
        Calendar t = today(), g = (Calendar) t.clone();
        g.set(Calendar.MONTH, Calendar.JUNE);
        g.set(Calendar.DAY_OF_MONTH, 7);
        if (g.before(t)) g.add(Calendar.YEAR, 1);
        return g;
    }

    static Map<String, Object> basicsInfo(Catalogue cat) {
        List<String> support = new ArrayList<>(), levels = new ArrayList<>(), natures = new ArrayList<>(), types = new ArrayList<>();
        for (Catalogue.Prov p : cat.provinces) support.add(p.id);
        for (Catalogue.School sc : cat.schools) {
            if (!levels.contains(sc.level)) levels.add(sc.level);
            if (!natures.contains(sc.nature)) natures.add(sc.nature);
            if (!types.contains(sc.type)) types.add(sc.type);
        }
        List<Object> hot = new ArrayList<>();
        Map<String, Map<String, Object>> provs = new LinkedHashMap<>();
        for (Catalogue.City c : cat.cities) {
            Map<String, Object> city = m("cityId", c.id, "cityName", c.name, "provinceId", c.prov);
            if (cat.hotCities.contains(c.name)) hot.add(city);
            provs.computeIfAbsent(c.prov, k -> m("provinceId", c.prov, "provinceName", c.provName, "cityList", new ArrayList<>()));
            @SuppressWarnings("unchecked") List<Object> l = (List<Object>) provs.get(c.prov).get("cityList");
            l.add(city);
        }
        List<Object> ranks = new ArrayList<>();
        for (Catalogue.RankList rl : cat.rankLists) ranks.add(m("rankName", rl.rankName, "schoolType", rl.schoolType));
        List<Object> infos = new ArrayList<>();
        for (String level : new String[]{"本科", "专科"}) {
            Map<String, Map<String, List<Object>>> tree = new LinkedHashMap<>();
            for (Catalogue.Major mj : cat.majors) {
                if (!mj.level.equals(level)) continue;
                tree.computeIfAbsent(mj.type, k -> new LinkedHashMap<>()).computeIfAbsent(mj.detail, k -> new ArrayList<>())
                        .add(m("majorCode", mj.code, "majorName", mj.name, "degree", mj.degree, "studyYear", mj.years,
                                "sexRatio", mj.boys + ":" + (100 - mj.boys), "fiveSalaryAvg", String.valueOf(mj.salary), "isJunior", level.equals("专科")));
            }
            List<Object> mtypes = new ArrayList<>();
            tree.forEach((type, details) -> {
                List<Object> dl = new ArrayList<>();
                details.forEach((d, list) -> dl.add(m("majorTypeDetail", d, "majorNum", list.size(), "majorInfo", list)));
                mtypes.add(m("majorType", type, "majorTypeDetails", dl));
            });
            infos.add(m("majorBatch", level.equals("本科") ? "本科（普通教育）" : "专科（高职教育）", "majorTypes", mtypes));
        }
        return m("supportProvinces", support,
                "schoolParams", m("levels", levels, "natures", natures, "features", Arrays.asList("985", "211", "双一流"), "types", types,
                        "hotCites", hot, "provinceCites", new ArrayList<>(provs.values())),
                "schoolRankSelect", ranks, "majorBasicInfos", infos);
    }

    /** The file parts of a multipart/form-data body. */
    static List<byte[]> multipartFiles(StandInServer.Req q) {
        List<byte[]> out = new ArrayList<>();
        int bi = q.contentType.indexOf("boundary=");
        if (bi < 0) return out;
        String boundary = q.contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] raw = q.raw, delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                if (head.contains("filename=")) out.add(Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            }
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
