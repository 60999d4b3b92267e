// Part of the stand-in backend (see StandInServer): recommendations and admission chances computed
// from the user's rank against the catalogue's past lines, and the user's volunteer tables.
package cn.drasanix.yzy.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.drasanix.yzy.standin.StandInServer.fail;
import static cn.drasanix.yzy.standin.StandInServer.m;

/**
 * Serves the recommendation, admission-chance and volunteer-table routes by putting handlers into
 * the server's route map. Every chance, rank and score they return is worked out here from the
 * catalogue's past lines and the caller's rank, through chance, scoreOf and majorRank.
 */
final class VolunteerHandlers {
    private VolunteerHandlers() { }

    static void register(StandInServer s) {
        Catalogue cat = s.cat;
        Map<String, StandInServer.Handler> r = s.routes;

        // ----- batches and the current table -----
        r.put("api/recommendSchool/batches", q -> {
            StandInServer.Ctx c = s.ctx(s.need(q));
            Catalogue.Batch def = s.defaultBatch(c);
            List<Object> out = new ArrayList<>();
            for (Catalogue.Batch b : c.p.batches)
                out.add(m("batchId", StandInServer.batchId(c.p, b), "batchName", b.name, "year", cat.recruitYear, "recruitMode", (long) c.p.mode,
                        "canSelect", s.canSelect(c, b), "selected", b == def, "score", (long) cat.line(c.p, b, c.t.code, cat.latest())));
            return out;
        });
        r.put("api/recommendSchool/queryVolunteerBase", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            Catalogue.Batch b = batch(s, c, q.s("batchId"));
            StandInServer.Table t = s.currentTable(u, StandInServer.batchId(c.p, b));
            return t == null ? m("volunteerId", "", "volunteerName", "", "volunteerNum", 0L)
                    : m("volunteerId", t.id, "volunteerName", t.name, "volunteerNum", (long) s.filled(t));
        });

        // ----- recommendations -----
        r.put("api/recommendSchool/getNumInfos", q -> numInfos(s, q, false));
        r.put("api/recommendMajor/getNumInfos", q -> numInfos(s, q, true));
        r.put("api/recommendSchool/indexList", q -> rows(s, q, false));
        r.put("api/recommendMajor/indexList", q -> rows(s, q, true));
        r.put("api/recommendMajor/selectMajors", q -> {
            StandInServer.Ctx c = s.ctx(s.need(q));
            Catalogue.Batch b = null;
            for (Catalogue.Batch x : c.p.batches) if (x.name.equals(q.s("batchName"))) b = x;
            String level = b != null ? b.level : q.s("batchName").contains("专科") ? "专科" : "本科";
            Map<String, Map<String, List<String>>> tree = new LinkedHashMap<>();
            for (Catalogue.Major mj : cat.majors) {
                if (!mj.level.equals(level) || !offered(cat, c, b, mj)) continue;
                tree.computeIfAbsent(mj.type, k -> new LinkedHashMap<>()).computeIfAbsent(mj.detail, k -> new ArrayList<>()).add(mj.name);
            }
            List<Object> out = new ArrayList<>();
            tree.forEach((type, details) -> {
                List<Object> dl = new ArrayList<>();
                details.forEach((d, names) -> dl.add(m("typeDetail", d, "majorNames", names)));
                out.add(m("majorType", type, "majorTypeDetails", dl));
            });
            return out;
        });
        r.put("api/recommendSchool/recruitMajors", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            Catalogue.Unit un = unit(cat, q.s("schoolRecruitId"));
            StandInServer.Table t = s.currentTable(u, StandInServer.batchId(un.p, un.b));
            List<Object> out = new ArrayList<>();
            for (Catalogue.SM sm : eligible(c, un)) out.add(profession(s, c, un, sm, t));
            return out;
        });
        r.put("api/recommendSchool/majorGroup/recruitMajors", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            Catalogue.Unit un = unit(cat, q.s("schoolRecruitId"));
            return groups(s, c, un, s.currentTable(u, StandInServer.batchId(un.p, un.b)), false);
        });
        r.put("api/recommendSchool/recruitMajorDetail", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            String id = q.s("majorRecruitId");
            Catalogue.Unit un = unit(cat, id.contains("_") ? id.substring(0, id.lastIndexOf('_')) : "");
            Catalogue.SM sm = cat.unitMajor(un, id);
            if (sm == null) throw fail("招生专业不存在");
            StandInServer.Table t = s.currentTable(u, StandInServer.batchId(un.p, un.b));
            Map<String, Object> d = profession(s, c, un, sm, t);
            d.remove("enrollType");
            d.remove("enrollRate");
            List<Object> his = new ArrayList<>();
            for (String y : cat.years) {
                int rank = cat.majorRank(un, sm, y);
                his.add(m("year", y, "batchName", un.b.name, "enrollNum", String.valueOf(cat.enrolled(un, sm, y)), "majorRecruitId", id,
                        "lowestScore", String.valueOf(cat.scoreOf(un.p, un.t.code, y, rank)), "lowestRank", String.valueOf(rank),
                        "sameRankScore", String.valueOf(cat.scoreOf(un.p, un.t.code, y, c.rank))));
            }
            d.putAll(m("batchName", un.b.name, "userRank", (long) c.rank, "userScore", (long) c.score, "hisData", his));
            return d;
        });
        r.put("api/recommendSchool/querySchoolMajorRecruitInfo", q -> {
            StandInServer.User u = s.need(q);
            Catalogue.Unit un = unit(cat, q.s("schoolRecruitId"));
            return recruitInfo(s, s.ctx(u), un, s.currentTable(u, StandInServer.batchId(un.p, un.b)));
        });
        r.put("api/recommendSchool/testAcceptanceRate", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            Catalogue.School sc = cat.schoolByName(q.s("schoolName"));
            if (sc == null) throw fail("未找到该院校，请检查院校名称");
            if (u.vipType == 0) throw new StandInServer.ApiError(6666, "测录取率为VIP会员专享功能，开通VIP会员即可使用");
            Catalogue.Batch b = batch(s, c, q.s("batchId"));
            Catalogue.Unit un = cat.unit(c.p, c.t, sc);
            if (un == null || un.b != b || eligible(c, un).isEmpty()) throw fail(sc.name + "在" + b.name + "暂无符合你选科的招生计划");
            return recruitInfo(s, c, un, s.currentTable(u, StandInServer.batchId(c.p, b)));
        });

        // ----- admission chances -----
        r.put("api/school/getAcceptanceRate", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            Catalogue.School sc = SchoolHandlers.school(cat, q.s("schoolId"));
            Catalogue.Unit un = cat.unit(c.p, c.t, sc);
            List<Map<String, Object>> out = new ArrayList<>();
            if (un == null) return out;
            StandInServer.Table t = s.currentTable(u, StandInServer.batchId(un.p, un.b));
            for (Catalogue.SM sm : eligible(c, un)) out.add(rateRow(s, c, un, sm, t));
            out.sort(Comparator.comparing(x -> -((Number) x.get("enrollRate")).longValue()));
            return out;
        });
        r.put("api/majorBasic/getAcceptanceRate", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            List<String> names = q.list("majorNames");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Catalogue.Unit un : cat.units(c.p, c.t, null)) {
                if (!SchoolHandlers.matches(cat, un.s, q)) continue;
                StandInServer.Table t = s.currentTable(u, StandInServer.batchId(un.p, un.b));
                for (Catalogue.SM sm : eligible(c, un)) if (names.isEmpty() || names.contains(sm.m.name)) out.add(rateRow(s, c, un, sm, t));
            }
            out.sort(Comparator.comparing(x -> -Integer.parseInt((String) x.get("lowestScore"))));
            return StandInServer.page(out, q);
        });

        // ----- volunteer tables -----
        r.put("api/volunteer/create", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            Catalogue.Batch b = s.batchById(c.p, q.s("batchId"));
            if (b == null) throw fail("填报批次不存在");
            if (q.s("volunteerName").isEmpty()) throw fail("请输入志愿表名称");
            s.newTable(u, c, b, q.s("volunteerName"));
            return null;
        });
        r.put("api/volunteer/list", q -> {
            StandInServer.User u = s.need(q);
            List<StandInServer.Table> mine = new ArrayList<>();
            for (StandInServer.Table t : s.tables) if (t.phone.equals(u.phone)) mine.add(t);
            mine.sort((a, b) -> Long.compare(b.updated, a.updated));
            List<Object> out = new ArrayList<>();
            for (StandInServer.Table t : mine) {
                Catalogue.Prov p = cat.prov(t.provinceId);
                out.add(m("volunteerId", t.id, "volunteerName", t.name, "batch", t.batchId, "batchName", s.batchById(p, t.batchId).name,
                        "year", cat.recruitYear, "score", (long) t.score, "rankNum", (long) t.rank, "selectSubjects", t.subjects,
                        "simpleSelectSubjects", StandInServer.simpleSubjects(t.scoreType, t.subjects), "status", (long) t.status,
                        "totalNum", (long) p.maxSchools, "filledNum", (long) s.filled(t), "provinceId", t.provinceId,
                        "updateTime", StandInServer.now(t.updated, "yyyy-MM-dd HH:mm")));
            }
            return out;
        });
        r.put("api/volunteer/use", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Table t = s.table(u, q.s("volunteerId"));
            // The profile becomes the table's (user/queryUserInfo shows it next).
            u.scoreType = t.scoreType;
            u.selectSubject = t.subjects;
            u.score = t.score;
            u.rankNum = t.rank;
            for (StandInServer.Table x : s.tables) if (x.phone.equals(u.phone) && x.batchId.equals(t.batchId)) x.status = 0;
            s.retireTables(u);
            t.status = 1;
            t.updated = System.currentTimeMillis();
            return null;
        });
        r.put("api/volunteer/delete", q -> { s.tables.remove(s.table(s.need(q), q.s("volunteerId"))); return null; });
        r.put("api/volunteer/detail", q -> detail(s, s.table(s.need(q), q.s("volunteerId"))));
        r.put("api/volunteer/addMajor", q -> {
            StandInServer.User u = s.need(q);
            StandInServer.Ctx c = s.ctx(u);
            String mid = q.s("majorRecruitId");
            Catalogue.Unit un = unit(cat, q.s("schoolRecruitId").isEmpty() && mid.contains("_") ? mid.substring(0, mid.lastIndexOf('_')) : q.s("schoolRecruitId"));
            Catalogue.SM sm = cat.unitMajor(un, mid);
            if (sm == null) throw fail("招生专业不存在");
            if (!un.p.id.equals(c.p.id)) throw fail("只能填报本省的招生计划");
            StandInServer.Table t = s.currentTable(u, StandInServer.batchId(un.p, un.b));
            if (t == null) {
                if (q.s("volunteerName").isEmpty()) throw fail("请先新建志愿表");
                t = s.newTable(u, c, un.b, q.s("volunteerName"));
            }
            if (s.inTable(t, mid)) throw fail("该专业已在志愿表中");
            String group = cat.groupCode(un, sm);
            StandInServer.TSchool ts = null;
            for (StandInServer.TSchool x : t.schools) if (x.unitId.equals(un.id) && x.group.equals(group)) ts = x;
            boolean byMajor = un.p.mode == 3;
            if (byMajor ? s.filled(t) >= un.p.maxSchools : ts == null && t.schools.size() >= un.p.maxSchools) throw fail("志愿表已填满");
            if (!byMajor && ts != null && ts.majors.size() >= un.p.maxMajors) throw fail("每个志愿最多可填报" + un.p.maxMajors + "个专业");
            if (ts == null) {
                ts = new StandInServer.TSchool();
                ts.applyId = s.nextId("A");
                ts.unitId = un.id;
                ts.group = group;
                t.schools.add(ts);
            }
            ts.majors.add(mid);
            t.updated = System.currentTimeMillis();
            return null;
        });
        r.put("api/volunteer/removeMajor", q -> {
            StandInServer.User u = s.need(q);
            List<String> ids = q.list("majorRecruitIds");
            StandInServer.Table t = null;
            if (!q.s("volunteerId").isEmpty()) t = s.table(u, q.s("volunteerId"));
            else for (StandInServer.Table x : s.tables) if (x.phone.equals(u.phone) && x.status == 1 && ids.stream().anyMatch(id -> s.inTable(x, id))) t = x;
            if (t == null) throw fail("志愿表不存在");
            for (StandInServer.TSchool ts : t.schools) ts.majors.removeAll(ids);
            t.schools.removeIf(ts -> ts.majors.isEmpty());
            t.updated = System.currentTimeMillis();
            return null;
        });
        r.put("api/volunteer/alterSchoolSort", q -> {
            StandInServer.Table t = s.table(s.need(q), q.s("volunteerId"));
            List<String> order = q.list("schoolApplyIds");
            t.schools.sort(Comparator.comparing(ts -> order.contains(ts.applyId) ? order.indexOf(ts.applyId) : Integer.MAX_VALUE));
            t.updated = System.currentTimeMillis();
            return null;
        });
        r.put("api/volunteer/alterMajorSort", q -> {
            StandInServer.User u = s.need(q);
            List<String> order = q.list("majorRecruitIds");
            for (StandInServer.Table t : s.tables) {
                if (!t.phone.equals(u.phone)) continue;
                for (StandInServer.TSchool ts : t.schools) {
                    if (!ts.applyId.equals(q.s("schoolApplyId"))) continue;
                    ts.majors.sort(Comparator.comparing(id -> order.contains(id) ? order.indexOf(id) : Integer.MAX_VALUE));
                    t.updated = System.currentTimeMillis();
                    return null;
                }
            }
            throw fail("志愿不存在");
        });
    }

    // ---------- helpers ----------
    static Catalogue.Unit unit(Catalogue cat, String id) throws StandInServer.ApiError {
        Catalogue.Unit u = cat.unit(id);
        if (u == null) throw fail("招生信息不存在");
        return u;
    }

    static Catalogue.Batch batch(StandInServer s, StandInServer.Ctx c, String batchId) throws StandInServer.ApiError {
        Catalogue.Batch b = s.batchById(c.p, batchId);
        if (b == null) throw fail("请选择填报批次");
        return b;
    }

    static List<Catalogue.SM> eligible(StandInServer.Ctx c, Catalogue.Unit u) {
        List<Catalogue.SM> out = new ArrayList<>();
        for (Catalogue.SM sm : u.majors) if (Catalogue.eligible(u.p, u.t, sm.m, c.subjects)) out.add(sm);
        return out;
    }

    static boolean offered(Catalogue cat, StandInServer.Ctx c, Catalogue.Batch b, Catalogue.Major mj) {
        for (Catalogue.Unit u : cat.units(c.p, c.t, b)) for (Catalogue.SM sm : eligible(c, u)) if (sm.m == mj) return true;
        return false;
    }

    static String recruitCode(Catalogue.Unit u) { return u.s.id; }

    private static Object numInfos(StandInServer s, StandInServer.Req q, boolean byMajor) throws StandInServer.ApiError {
        StandInServer.User u = s.need(q);
        StandInServer.Ctx c = s.ctx(u);
        Catalogue.Batch b = batch(s, c, q.s("batchId"));
        List<Object> out = new ArrayList<>();
        String[] names = {"", "冲", "稳", "保"};
        for (int type = 1; type <= 3; type++) {
            int n = byMajor ? majorRows(s, c, b, null, q, type).size() : schoolRows(s, c, b, null, q, type).size();
            out.add(m("type", type, "name", names[type], "num", n));
        }
        return out;
    }

    private static Object rows(StandInServer s, StandInServer.Req q, boolean byMajor) throws StandInServer.ApiError {
        StandInServer.User u = s.need(q);
        StandInServer.Ctx c = s.ctx(u);
        Catalogue.Batch b = batch(s, c, q.s("batchId"));
        StandInServer.Table t = s.currentTable(u, StandInServer.batchId(c.p, b));
        int type = q.i("schoolRecommendType", 0);
        return StandInServer.page(byMajor ? majorRows(s, c, b, t, q, type) : schoolRows(s, c, b, t, q, type), q);
    }

    private static boolean wanted(int want, int type) { return want == 0 ? type >= 1 && type <= 3 : want == type; }

    /** recommendSchool/indexList rows: one per school, or per major group (recruit mode 1); type 0 = 冲/稳/保. */
    static List<Map<String, Object>> schoolRows(StandInServer s, StandInServer.Ctx c, Catalogue.Batch b, StandInServer.Table t, StandInServer.Req q, int want) {
        Catalogue cat = s.cat;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Unit un : cat.units(c.p, c.t, b)) {
            if (!SchoolHandlers.matches(cat, un.s, q)) continue;
            List<Catalogue.SM> el = eligible(c, un);
            List<String> groups = un.p.mode == 1 ? cat.groupClaims(un) : java.util.Collections.singletonList("");
            for (String g : groups) {
                List<Catalogue.SM> ms = new ArrayList<>();
                for (Catalogue.SM sm : el) if (g.isEmpty() || sm.m.claim.equals(g)) ms.add(sm);
                if (ms.isEmpty()) continue;
                int[] ch = cat.chance(c.rank, un, ms);
                if (!wanted(want, ch[0])) continue;
                String group = g.isEmpty() ? "" : cat.groupCode(un, ms.get(0));
                int plan = 0;
                for (Catalogue.SM sm : ms) plan += cat.plan(un, sm, cat.recruitYear);
                int rank = cat.unitRank(un, ms, cat.latest()), filled = s.filledMajors(t, un.id, group);
                Map<String, Object> row = base(s, un, ms.get(0));
                row.putAll(m("groupCode", group, "majorRecruitId", "", "majorCode", "", "majorName", "", "majorRemarks", "",
                        "claim", g.isEmpty() ? "" : Catalogue.claim(un.p, ms.get(0).m), "enrollType", String.valueOf(ch[0]), "enrollRate", (long) ch[1],
                        "planNum", (long) plan, "lowestScore", String.valueOf(cat.scoreOf(un.p, un.t.code, cat.latest(), rank)),
                        "lowestRank", String.valueOf(rank), "maxMajorNum", (long) un.p.maxMajors, "filledMajorNum", (long) filled, "joinFlag", filled > 0));
                out.add(row);
            }
        }
        out.sort(Comparator.comparing(x -> -Integer.parseInt((String) x.get("lowestScore"))));
        return out;
    }

    /** recommendMajor/indexList rows: one per eligible major of each school, filtered by majorNames. */
    static List<Map<String, Object>> majorRows(StandInServer s, StandInServer.Ctx c, Catalogue.Batch b, StandInServer.Table t, StandInServer.Req q, int want) {
        Catalogue cat = s.cat;
        List<String> names = q.list("majorNames");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalogue.Unit un : cat.units(c.p, c.t, b)) {
            if (!SchoolHandlers.matches(cat, un.s, q)) continue;
            for (Catalogue.SM sm : eligible(c, un)) {
                if (!names.isEmpty() && !names.contains(sm.m.name)) continue;
                Map<String, Object> row = rateRow(s, c, un, sm, t);
                if (!wanted(want, ((Long) row.get("enrollType")).intValue())) continue;
                row.put("enrollType", String.valueOf(row.get("enrollType")));
                row.put("filledMajorNum", (long) s.filledMajors(t, un.id, cat.groupCode(un, sm)));
                out.add(row);
            }
        }
        out.sort(Comparator.comparing(x -> -Integer.parseInt((String) x.get("lowestScore"))));
        return out;
    }

    /** Fields every recruit row shares (school side). */
    private static Map<String, Object> base(StandInServer s, Catalogue.Unit un, Catalogue.SM sm) {
        Catalogue.School sc = un.s;
        return m("schoolRecruitId", un.id, "schoolId", sc.id, "schoolName", sc.name, "icon", SchoolHandlers.icon(s, sc),
                "schoolRecruitCode", recruitCode(un), "level", sc.level, "nature", sc.nature, "type", sc.type,
                "atProvince", s.cat.city(sc.city).provName, "flag985", String.valueOf(sc.f985), "flag211", (long) sc.f211, "flagDoubleTop", (long) sc.fdt,
                "year", s.cat.recruitYear, "lastScoreYear", s.cat.latest(), "studyYear", sm.m.years, "studyCost", String.valueOf(Catalogue.cost(sc, sm.m)));
    }

    /** ProfessionBean fields of one recruited major. */
    static Map<String, Object> profession(StandInServer s, StandInServer.Ctx c, Catalogue.Unit un, Catalogue.SM sm, StandInServer.Table t) {
        Catalogue cat = s.cat;
        int[] ch = cat.chance(c.rank, un, java.util.Collections.singletonList(sm));
        int rank = cat.majorRank(un, sm, cat.latest());
        return m("majorRecruitId", un.majorId(sm), "schoolRecruitId", un.id, "majorCode", sm.m.code, "majorName", sm.m.name,
                "majorRemarks", sm.pf == 1 ? "省级特色专业" : sm.nf == 1 ? "国家级特色专业" : "", "claim", Catalogue.claim(un.p, sm.m),
                "enrollType", String.valueOf(ch[0]), "enrollRate", (long) ch[1], "groupCode", cat.groupCode(un, sm),
                "planNum", (long) cat.plan(un, sm, cat.recruitYear), "studyYear", sm.m.years, "studyCost", String.valueOf(Catalogue.cost(un.s, sm.m)),
                "year", cat.recruitYear, "lastScoreYear", cat.latest(), "lowestScore", String.valueOf(cat.scoreOf(un.p, un.t.code, cat.latest(), rank)),
                "lowestRank", String.valueOf(rank), "joinFlag", s.inTable(t, un.majorId(sm)));
    }

    /** MajorRateBean / major IndexListBean fields (enrollType as a number). */
    static Map<String, Object> rateRow(StandInServer s, StandInServer.Ctx c, Catalogue.Unit un, Catalogue.SM sm, StandInServer.Table t) {
        Map<String, Object> row = base(s, un, sm);
        Map<String, Object> p = profession(s, c, un, sm, t);
        p.put("enrollType", Long.parseLong((String) p.get("enrollType")));
        row.putAll(p);
        row.put("maxMajorNum", (long) un.p.maxMajors);
        return row;
    }

    /** Major groups of a unit (recruit mode 1), or one group holding all majors otherwise. */
    static List<Object> groups(StandInServer s, StandInServer.Ctx c, Catalogue.Unit un, StandInServer.Table t, boolean enrollTypeAsNumber) {
        Catalogue cat = s.cat;
        List<Object> out = new ArrayList<>();
        List<Catalogue.SM> el = eligible(c, un);
        List<String> claims = un.p.mode == 1 ? cat.groupClaims(un) : java.util.Collections.singletonList("");
        for (String g : claims) {
            List<Catalogue.SM> ms = new ArrayList<>();
            for (Catalogue.SM sm : el) if (g.isEmpty() || sm.m.claim.equals(g)) ms.add(sm);
            if (ms.isEmpty()) continue;
            List<Object> list = new ArrayList<>();
            long min = 100, max = 0;
            for (Catalogue.SM sm : ms) {
                Map<String, Object> p = profession(s, c, un, sm, t);
                min = Math.min(min, (Long) p.get("enrollRate"));
                max = Math.max(max, (Long) p.get("enrollRate"));
                list.add(p);
            }
            int[] ch = cat.chance(c.rank, un, ms);
            String code = cat.groupCode(un, ms.get(0));
            out.add(m("groupCode", code, "groupRecruitCode", recruitCode(un) + code, "enrollType", enrollTypeAsNumber ? (Object) (long) ch[0] : String.valueOf(ch[0]),
                    "minEnrollRate", min, "maxEnrollRate", max, "selected", false, "list", list));
        }
        return out;
    }

    /** SchoolMajorRecruitInfoBean of a unit for the candidate. */
    static Map<String, Object> recruitInfo(StandInServer s, StandInServer.Ctx c, Catalogue.Unit un, StandInServer.Table t) {
        Catalogue cat = s.cat;
        List<Catalogue.SM> el = eligible(c, un);
        int[] ch = el.isEmpty() ? new int[]{4, 0} : cat.chance(c.rank, un, el);
        List<Object> lowest = new ArrayList<>(), majors = new ArrayList<>();
        for (String y : cat.years) {
            Catalogue.SM low = null;
            for (Catalogue.SM sm : el) if (low == null || cat.majorRank(un, sm, y) > cat.majorRank(un, low, y)) low = sm;
            if (low == null) continue;
            int rank = cat.majorRank(un, low, y);
            lowest.add(m("year", y, "batchName", un.b.name, "majorName", low.m.name, "lowestScore", String.valueOf(cat.scoreOf(un.p, un.t.code, y, rank)),
                    "lowestRank", String.valueOf(rank), "sameRankScore", String.valueOf(cat.scoreOf(un.p, un.t.code, y, c.rank))));
        }
        for (Catalogue.SM sm : el) majors.add(profession(s, c, un, sm, t));
        Catalogue.School sc = un.s;
        return m("schoolId", sc.id, "schoolName", sc.name, "schoolRecruitId", un.id, "schoolRecruitCode", recruitCode(un), "schoolType", sc.type,
                "level", sc.level, "icon", SchoolHandlers.icon(s, sc), "year", cat.recruitYear, "enrollType", (long) ch[0], "enrollRate", (long) ch[1],
                "lowestMajorScores", lowest, "majorGroupRecruitInfos", un.p.mode == 1 ? groups(s, c, un, t, true) : new ArrayList<>(),
                "majorRecruitInfos", majors);
    }

    /** VolunteerDetailBean of a table, chances computed for the profile the table was made with. */
    static Map<String, Object> detail(StandInServer s, StandInServer.Table t) {
        Catalogue cat = s.cat;
        StandInServer.Ctx c = s.ctx(t);
        Catalogue.Prov p = c.p;
        List<Object> schools = new ArrayList<>();
        int majorNum = 0;
        for (int i = 0; i < t.schools.size(); i++) {
            StandInServer.TSchool ts = t.schools.get(i);
            Catalogue.Unit un = cat.unit(ts.unitId);
            List<Catalogue.SM> ms = new ArrayList<>();
            for (String id : ts.majors) ms.add(cat.unitMajor(un, id));
            List<Object> majors = new ArrayList<>();
            long maxRate = 0;
            for (int j = 0; j < ms.size(); j++) {
                Map<String, Object> pr = profession(s, c, un, ms.get(j), t);
                long rate = (Long) pr.get("enrollRate");
                maxRate = Math.max(maxRate, rate);
                pr.putAll(m("enrollType", Long.parseLong((String) pr.get("enrollType")), "batchId", t.batchId, "schoolApplyId", ts.applyId,
                        "sortNo", (long) (j + 1), "selected", false));
                majors.add(pr);
            }
            majorNum += ms.size();
            int[] ch = cat.chance(c.rank, un, ms);
            schools.add(m("schoolApplyId", ts.applyId, "schoolRecruitId", un.id, "schoolId", un.s.id, "schoolName", un.s.name,
                    "icon", SchoolHandlers.icon(s, un.s), "level", un.s.level, "nature", un.s.nature, "majorGroup", ts.group,
                    "recruitCode", recruitCode(un), "enrollType", (long) ch[0], "maxEnrollRate", maxRate, "sortNo", (long) (i + 1),
                    "selected", false, "volunteerMajors", majors));
        }
        Catalogue.Batch b = s.batchById(p, t.batchId);
        return m("volunteerId", t.id, "volunteerName", t.name, "batchId", t.batchId, "batchName", b.name, "year", cat.recruitYear,
                "provinceId", t.provinceId, "score", (long) t.score, "rankNum", (long) t.rank, "scoreType", t.scoreType,
                "selectSubjects", t.subjects, "simpleSelectSubjects", StandInServer.simpleSubjects(t.scoreType, t.subjects),
                "typeName", c.t.name, "status", (long) t.status, "totalNum", (long) p.maxSchools, "majorNum", (long) majorNum,
                "zyType", (long) p.mode, "volunteerSchools", schools);
    }
}
