// Part of the stand-in backend (see StandInServer): schools, majors, score lines and rank tables,
// all computed from the catalogue with the request's filters and paging.
package cn.drasanix.yzy.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.drasanix.yzy.standin.StandInServer.fail;
import static cn.drasanix.yzy.standin.StandInServer.m;

/**
 * Registers the school, major, score-line and rank-table routes on the server's route map, each a
 * lambda that reads request parameters and builds map rows from the shared catalogue. An unknown
 * school, major or province id ends the request with an error, while most routes fall back to the
 * province's first type or the latest score year when the type or year is unknown. Score and plan
 * routes go through unitFor, so a school whose batch or majors do not fit the province and type
 * gives an empty list. Rank-table routes turn cumulative counts into per-score bands, where the
 * students at a score are cum[s] minus cum[s+1].
 */
final class SchoolHandlers {
    private SchoolHandlers() { }

    static final String[] RANK_FIELDS = {"ruankeRank", "xyhRank", "qsRank", "usRank", "twsRank"};

    static void register(StandInServer s) {
        Catalogue cat = s.cat;
        Map<String, StandInServer.Handler> r = s.routes;

        // ----- schools -----
        r.put("api/school/listInfo", q -> {
            List<Object> out = new ArrayList<>();
            for (Catalogue.School sc : cat.schools) {
                if (!q.s("schoolId").isEmpty() && !q.s("schoolId").equals(sc.id)) continue;
                if (matches(cat, sc, q)) out.add(schoolRow(s, sc, false));
            }
            return StandInServer.page(out, q);
        });
        r.put("api/school/hot", q -> {
            List<Object> out = new ArrayList<>();
            for (Catalogue.School sc : cat.schools) if (sc.hot == 1) out.add(m("schoolId", sc.id, "name", sc.name, "icon", icon(s, sc)));
            return out;
        });
        r.put("api/school/getAllName", q -> {
            List<Object> out = new ArrayList<>();
            for (Catalogue.School sc : cat.schools) out.add(m("schoolId", sc.id, "name", sc.name, "icon", icon(s, sc)));
            return out;
        });
        r.put("api/school/details", q -> {
            Catalogue.School sc = school(cat, q.s("schoolId"));
            StandInServer.User u = s.opt(q);
            Map<String, Object> d = schoolRow(s, sc, true);
            Catalogue.City city = cat.city(sc.city);
            d.putAll(m("coverImg", s.baseUrl() + "img/cover_" + sc.id + ".png",
                    "schoolImages", Arrays.asList(s.baseUrl() + "img/pic_" + sc.id + "_1.png", s.baseUrl() + "img/pic_" + sc.id + "_2.png"),
                    "intro", sc.name + "创建于" + sc.created + "年，隶属于" + sc.subjection + "，位于" + sc.area + "。" + sc.intro + "学校现有博士学位授权一级学科"
                            + sc.counts[0] + "个、硕士学位授权一级学科" + sc.counts[2] + "个，国家重点学科" + sc.counts[4] + "个，在研科研项目" + sc.counts[5] + "项。", "detailIntroduce", "<p>" + sc.name + "创建于" + sc.created + "年，隶属于" + sc.subjection + "，位于" + sc.area + "。</p><p>" + sc.intro + "</p>",
                    "likeFlag", u != null && u.likedSchools.contains(sc.id) ? 1 : 0,
                    "address", sc.area, "phone", "0" + city.prov + "-6" + sc.id + "000", "schoolPhone", "0" + city.prov + "-6" + sc.id + "000",
                    "email", "zsb@" + sc.dom, "schoolEmail", "zsb@" + sc.dom, "site", "https://www." + sc.dom, "schoolSite", "https://www." + sc.dom,
                    "doctorLevel1", sc.counts[0], "doctorLevel2", sc.counts[1], "masterLevel1", sc.counts[2], "masterLevel2", sc.counts[3],
                    "countryKeyDisciplineNum", sc.counts[4], "researchProjectsNum", sc.counts[5], "aPlusClassNum", sc.counts[6]));
            for (int i = 0; i < RANK_FIELDS.length; i++) d.put(RANK_FIELDS[i], String.valueOf(sc.rank[i]));
            return d;
        });
        r.put("api/school/ranks", q -> {
            Catalogue.RankList rl = cat.rankLists.get(0);
            for (Catalogue.RankList x : cat.rankLists) if (x.rankName.equals(q.s("rankName"))) rl = x;
            String type = q.s("schoolType"), name = q.s("schoolName");
            List<Catalogue.School> list = new ArrayList<>();
            for (Catalogue.School sc : cat.schools) {
                if (sc.rank[rl.key] <= 0) continue;
                if (!type.isEmpty() && !type.equals("全部") && !type.equals(sc.type)) continue;
                if (!name.isEmpty() && !sc.name.contains(name)) continue;
                list.add(sc);
            }
            final int key = rl.key;
            list.sort((a, b) -> a.rank[key] - b.rank[key]);
            List<Object> out = new ArrayList<>();
            for (Catalogue.School sc : list) {
                Map<String, Object> row = schoolRow(s, sc, true);
                row.put("rankNum", String.valueOf(sc.rank[key]));
                out.add(row);
            }
            return out;
        });
        r.put("api/school/compare", q -> {
            StandInServer.Ctx c = s.ctxOrNull(s.opt(q));
            Catalogue.Prov p = c == null ? cat.provinces.get(0) : c.p;
            Catalogue.Type t = c == null ? p.types.get(0) : c.t;
            List<Object> schools = new ArrayList<>();
            for (String id : q.list("schoolIds")) {
                Catalogue.School sc = school(cat, id);
                Catalogue.Unit u = cat.unit(p, t, sc);
                int nf = 0, pf = 0, plan = 0;
                for (Catalogue.SM sm : cat.schoolMajors(sc)) { nf += sm.nf; pf += sm.pf; }
                if (u != null) for (Catalogue.SM sm : u.majors) plan += cat.plan(u, sm, cat.recruitYear);
                Map<String, Object> row = schoolRow(s, sc, true);
                row.putAll(m("doctorLevel1", sc.counts[0], "masterLevel1", sc.counts[2], "majorNum", sc.majors.size(), "nationFeatureNum", nf,
                        "provinceFeatureNum", pf, "aPlusClassNum", sc.counts[6], "ruankeRank", String.valueOf(sc.rank[0]),
                        "recruitPlanNum", String.valueOf(u == null ? 0 : u.majors.size()), "recruitStudentNum", String.valueOf(plan),
                        "schoolScoreList", u == null ? new ArrayList<>() : scoreRows(cat, u, cat.latest())));
                schools.add(row);
            }
            if (schools.size() < 2) throw fail("请选择两所院校进行对比");
            return m("planYear", cat.recruitYear, "enrollYear", cat.latest(), "subjectTypeName", p.name + "·" + t.name, "schools", schools);
        });

        // ----- a school's majors -----
        r.put("api/schoolMajor/queryAll", q -> {
            Catalogue.School sc = school(cat, q.s("schoolId"));
            List<Object> out = new ArrayList<>();
            for (Catalogue.SM sm : cat.schoolMajors(sc))
                out.add(m("majorId", sm.m.code, "majorName", sm.m.name, "majorType", sm.m.type, "batch", sm.m.level,
                        "limitYear", sm.m.years + "年", "score", sm.eval, "nationFeature", sm.nf, "provinceFeature", sm.pf));
            return out;
        });
        r.put("api/schoolMajor/detail", q -> {
            Catalogue.School sc = school(cat, q.s("schoolId"));
            Catalogue.Major mj = cat.major(q.s("majorId"));
            if (mj == null || cat.schoolMajors(sc).stream().noneMatch(x -> x.m == mj)) throw fail("该院校未开设此专业");
            return "<p>" + sc.name + mj.name + "专业：" + mj.intro + "</p><p>主要课程：" + mj.courses + "。</p><p>学制" + mj.years
                    + "年，学费" + Catalogue.cost(sc, mj) + "元/年。</p>";
        });

        // ----- major library -----
        r.put("api/majorBasic/info", q -> majorInfo(major(cat, q.s("majorCode")), s.opt(q)));
        r.put("api/majorBasic/job", q -> {
            Catalogue.Major mj = major(cat, q.s("majorCode"));
            List<Object> emp = new ArrayList<>(), occ = new ArrayList<>(), reg = new ArrayList<>(), voc = new ArrayList<>();
            for (String y : cat.years) emp.add(m("year", y, "rate", String.valueOf(88 + Catalogue.hash(mj.code + y) % 10)));
            for (String[] a : mj.jobs) occ.add(m("occupation", a[0], "rate", a[1]));
            for (String[] a : mj.trades) voc.add(m("vocation", a[0], "rate", a[1]));
            int shift = Catalogue.hash(mj.code) % 5 - 2;
            for (int i = 0; i < cat.regions.size(); i++) {
                int v = Integer.parseInt(cat.regions.get(i)[1]) + (i == 0 ? shift : i == cat.regions.size() - 1 ? -shift : 0);
                reg.add(m("region", cat.regions.get(i)[0], "rate", String.valueOf(v)));
            }
            return m("employmentRateDetails", emp, "occupationDetails", occ, "regionDetails", reg, "vocationDetails", voc);
        });
        r.put("api/majorBasic/schools", q -> {
            Catalogue.Major mj = major(cat, q.s("majorCode"));
            List<Object> out = new ArrayList<>();
            for (Catalogue.School sc : cat.schools) {
                if (cat.schoolMajors(sc).stream().noneMatch(x -> x.m == mj) || !matches(cat, sc, q)) continue;
                out.add(m("schoolId", sc.id, "name", sc.name, "icon", icon(s, sc), "level", sc.level, "nature", sc.nature, "type", sc.type,
                        "atCity", cat.city(sc.city).name, "flag985", String.valueOf(sc.f985), "flag211", String.valueOf(sc.f211),
                        "doubleTopFlag", String.valueOf(sc.fdt)));
            }
            return StandInServer.page(out, q);
        });

        // ----- a school's score lines and plans -----
        r.put("api/common/schoolDataSelectOption", q -> {
            Catalogue.School sc = school(cat, q.s("schoolId"));
            boolean plan = q.s("selectType").equals("3");
            List<Object> out = new ArrayList<>();
            for (Catalogue.Prov p : cat.provinces) {
                List<Object> batches = new ArrayList<>(), types = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Catalogue.Type t : p.types) {
                    Catalogue.Unit u = cat.unit(p, t, sc);
                    if (u == null) continue;
                    types.add(item(t.code, t.name));
                    if (!seen.contains(u.b.code)) { seen.add(u.b.code); batches.add(item(u.b.code, u.b.name)); }
                }
                if (types.isEmpty()) continue;
                List<String> years = plan ? StandInServer.years(cat.recruitYear, cat.latest()) : cat.years;
                Map<String, Object> yearMap = new LinkedHashMap<>();
                for (String y : years) yearMap.put(y, m("batches", batches, "types", types));
                out.add(m("provinceId", p.id, "years", years, "yearMap", yearMap));
            }
            return out;
        });
        r.put("api/school/score/list", q -> {
            Catalogue.Unit u = unitFor(cat, q);
            return u == null ? new ArrayList<>() : scoreRows(cat, u, year(cat, q));
        });
        r.put("api/school/majorScore/list", q -> {
            Catalogue.Unit u = unitFor(cat, q);
            List<Object> out = new ArrayList<>();
            if (u == null || (!q.s("batch").isEmpty() && !q.s("batch").equals(u.b.code))) return out;
            String y = year(cat, q);
            for (Catalogue.SM sm : u.majors) {
                int rank = cat.majorRank(u, sm, y), score = cat.scoreOf(u.p, u.t.code, y, rank);
                out.add(m("majorName", sm.m.name, "minScore", String.valueOf(score), "minRank", String.valueOf(rank),
                        "avgScore", String.valueOf(Math.min(750, score + 3 + sm.d / 10)), "subjectLimit", Catalogue.claim(u.p, sm.m)));
            }
            return out;
        });
        r.put("api/school/recruitmentPlan/list", q -> {
            Catalogue.Unit u = unitFor(cat, q);
            List<Object> out = new ArrayList<>();
            if (u == null || (!q.s("batch").isEmpty() && !q.s("batch").equals(u.b.code))) return out;
            String y = q.s("year").isEmpty() ? cat.recruitYear : q.s("year");
            for (Catalogue.SM sm : u.majors)
                out.add(m("majorName", sm.m.name, "majorGroup", cat.groupCode(u, sm), "subjectLimit", Catalogue.claim(u.p, sm.m),
                        "studyYear", sm.m.years, "studyCost", String.valueOf(Catalogue.cost(u.s, sm.m)), "planNum", String.valueOf(cat.plan(u, sm, y))));
            return out;
        });

        // ----- province control lines -----
        r.put("api/scoreLine/selectOption", q -> {
            List<Object> out = new ArrayList<>();
            for (Catalogue.Prov p : cat.provinces) {
                List<Object> batches = new ArrayList<>();
                for (Catalogue.Batch b : p.batches) batches.add(item(b.code, b.name));
                Map<String, Object> yearMap = new LinkedHashMap<>();
                for (String y : cat.years) yearMap.put(y, m("batches", batches, "types", types(p)));
                out.add(m("provinceId", p.id, "years", cat.years, "yearMap", yearMap));
            }
            return out;
        });
        r.put("api/scoreLine/query", q -> {
            Catalogue.Prov p = prov(cat, q);
            String y = year(cat, q);
            List<Object> out = new ArrayList<>();
            for (Catalogue.Batch b : p.batches) {
                if (!q.s("batch").isEmpty() && !q.s("batch").equals(b.code)) continue;
                for (Catalogue.Type t : p.types) {
                    if (!q.s("type").isEmpty() && !q.s("type").equals(t.code)) continue;
                    out.add(m("batchName", b.name, "typeName", t.name, "batchScore", String.valueOf(cat.line(p, b, t.code, y))));
                }
            }
            return out;
        });

        // ----- one score, one segment -----
        r.put("api/scoreRank/selectOption", q -> {
            List<Object> out = new ArrayList<>();
            for (Catalogue.Prov p : cat.provinces) {
                Map<String, Object> yearMap = new LinkedHashMap<>();
                for (String y : cat.years) yearMap.put(y, m("scoreTypes", Arrays.asList(item("0", "普通类")), "types", types(p)));
                out.add(m("provinceId", p.id, "years", cat.years, "yearMap", yearMap));
            }
            return out;
        });
        r.put("api/scoreRank/queryList", q -> {
            Catalogue.Prov p = prov(cat, q);
            String y = year(cat, q), t = type(p, q);
            int[] cum = cat.cum(p, t, y);
            int max = Math.min(750, q.i("maxScore", 750)), min = Math.max(0, q.i("minScore", 0));
            List<Object> out = new ArrayList<>();
            for (int sc = max; sc >= min; sc--) {
                int n = cum[sc] - cum[sc + 1];
                if (n > 0) out.add(m("score", String.valueOf(sc), "studentNum", String.valueOf(n), "rankRange", (cum[sc + 1] + 1) + "-" + cum[sc]));
            }
            return out;
        });
        r.put("api/scoreRank/querySameRankScores", q -> {
            Catalogue.Prov p = prov(cat, q);
            String y = year(cat, q), t = type(p, q);
            int score = q.i("score", -1);
            if (score < 0 || score > 750) throw fail("请输入正确的分数");
            int rank = Math.max(1, cat.rankOf(p, t, y, score));
            List<Object> out = new ArrayList<>();
            List<String> years = new ArrayList<>(cat.years);
            years.remove(y);
            years.add(0, y);
            for (String yy : years) {
                int sc = yy.equals(y) ? score : cat.scoreOf(p, t, yy, rank);
                int[] cum = cat.cum(p, t, yy);
                out.add(m("year", yy, "score", String.valueOf(sc), "studentNum", cum[sc] - cum[sc + 1], "rankRange", (cum[sc + 1] + 1) + "-" + cum[sc]));
            }
            return out;
        });
    }

    // ---------- helpers ----------
    static String icon(StandInServer s, Catalogue.School sc) { return s.baseUrl() + "img/school_" + sc.id + ".png"; }

    static Map<String, Object> item(String code, String name) { return m("code", code, "name", name); }

    static List<Object> types(Catalogue.Prov p) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Type t : p.types) out.add(item(t.code, t.name));
        return out;
    }

    static Catalogue.School school(Catalogue cat, String id) throws StandInServer.ApiError {
        Catalogue.School sc = cat.school(id);
        if (sc == null) throw fail("院校不存在");
        return sc;
    }

    static Catalogue.Major major(Catalogue cat, String code) throws StandInServer.ApiError {
        Catalogue.Major mj = cat.major(code);
        if (mj == null) throw fail("专业不存在");
        return mj;
    }

    static Catalogue.Prov prov(Catalogue cat, StandInServer.Req q) throws StandInServer.ApiError {
        Catalogue.Prov p = cat.prov(q.s("provinceId"));
        if (p == null) throw fail("暂无该省份数据");
        return p;
    }

    static String type(Catalogue.Prov p, StandInServer.Req q) {
        return Catalogue.type(p, q.s("type")) == null ? p.types.get(0).code : q.s("type");
    }

    static String year(Catalogue cat, StandInServer.Req q) { return cat.years.contains(q.s("year")) ? q.s("year") : cat.latest(); }

    static Catalogue.Unit unitFor(Catalogue cat, StandInServer.Req q) throws StandInServer.ApiError {
        Catalogue.School sc = school(cat, q.s("schoolId"));
        Catalogue.Prov p = prov(cat, q);
        return cat.unit(p, Catalogue.type(p, type(p, q)), sc);
    }

    /** A school's minimum scores in one year: one row, or one per major group (recruit mode 1). */
    static List<Object> scoreRows(Catalogue cat, Catalogue.Unit u, String y) {
        List<Object> out = new ArrayList<>();
        int line = cat.line(u.p, u.b, u.t.code, y);
        List<String> groups = u.p.mode == 1 ? cat.groupClaims(u) : Arrays.asList("");
        for (String g : groups) {
            List<Catalogue.SM> ms = new ArrayList<>();
            for (Catalogue.SM sm : u.majors) if (g.isEmpty() || sm.m.claim.equals(g)) ms.add(sm);
            int rank = cat.unitRank(u, ms, y), score = cat.scoreOf(u.p, u.t.code, y, rank);
            out.add(m("batchName", u.b.name, "enrollmentType", "普通类", "majorGroupName", g.isEmpty() ? "" : cat.groupCode(u, ms.get(0)) + "组",
                    "majorGroupLimit", g.isEmpty() ? "" : Catalogue.claim(u.p, ms.get(0).m), "minScore", String.valueOf(score),
                    "minRank", String.valueOf(rank), "scoreDiff", String.valueOf(score - line)));
        }
        return out;
    }

    /** School list filters: level, cities, natures, features, schoolTypes, flag985/211/DoubleTop, schoolName. */
    static boolean matches(Catalogue cat, Catalogue.School sc, StandInServer.Req q) {
        Catalogue.City city = cat.city(sc.city);
        List<String> cities = q.list("cities");
        cities.remove("全部");
        if (!anyOf(q.list("level"), sc.level) || !anyOf(q.list("natures"), sc.nature) || !anyOf(q.list("schoolTypes"), sc.type)) return false;
        if (!cities.isEmpty() && !cities.contains(city.name) && !cities.contains(city.provName)) return false;
        List<String> f = q.list("features");
        if (!f.isEmpty() && !((f.contains("985") && sc.f985 == 1) || (f.contains("211") && sc.f211 == 1) || (f.contains("双一流") && sc.fdt == 1))) return false;
        if ((q.s("flag985").equals("1") && sc.f985 != 1) || (q.s("flag211").equals("1") && sc.f211 != 1) || (q.s("flagDoubleTop").equals("1") && sc.fdt != 1)) return false;
        return q.s("schoolName").isEmpty() || sc.name.contains(q.s("schoolName"));
    }

    private static boolean anyOf(List<String> wanted, String value) { return wanted.isEmpty() || wanted.contains(value); }

    /** A school as list rows show it (SchoolListInfoBean / LikeSchoolsBean / SchoolRanksBean fields; area = campus in mu). */
    static Map<String, Object> schoolRow(StandInServer s, Catalogue.School sc, boolean intFlags) {
        Catalogue.City c = s.cat.city(sc.city);
        return m("schoolId", sc.id, "name", sc.name, "icon", icon(s, sc), "level", sc.level, "nature", sc.nature, "type", sc.type,
                "area", String.valueOf(1500 + Catalogue.hash(sc.id + "mu") % 3500), "atProvince", c.provName, "atCity", c.name, "atRegion", sc.region, "createYear", sc.created,
                "subjection", sc.subjection, "flag985", String.valueOf(sc.f985),
                "flag211", intFlags ? (Object) sc.f211 : String.valueOf(sc.f211), "flagDoubleTop", intFlags ? (Object) sc.fdt : String.valueOf(sc.fdt));
    }

    /** MajorBasicInfoBean / LikeMajorsBean fields. */
    static Map<String, Object> majorInfo(Catalogue.Major mj, StandInServer.User u) {
        String jobs = mj.jobs.stream().map(a -> a[0]).reduce((a, b) -> a + "、" + b).orElse("");
        return m("majorCode", mj.code, "majorName", mj.name, "degree", mj.degree, "studyYear", mj.years, "salaryAvg", String.valueOf(mj.salary),
                "boyPercent", String.valueOf(mj.boys), "girlPercent", String.valueOf(100 - mj.boys), "impresses", mj.tags,
                "likeFlag", u != null && u.likedMajors.contains(mj.code) ? 1 : 0, "type", mj.type, "typeDetail", mj.detail, "batch", mj.level,
                "course", mj.courses, "learnWhat", mj.intro + "主要课程有" + mj.courses + "。", "doWhat", "毕业后可从事" + jobs + "等工作。",
                "isWhat", mj.intro, "selAdv", "适合对" + mj.detail + "有兴趣的考生。", "direction", jobs, "celebrity", "",
                "majorDetail", "<p>" + mj.name + "：" + mj.intro + "</p><p>主要课程：" + mj.courses + "。</p><p>就业方向：" + jobs + "。</p>");
    }
}
