// Part of the stand-in backend (see StandInServer): the catalogue read from stubs/server/catalogue.json
// and everything computed from it (rank tables, admission lines, recruit units, chances).
package cn.drasanix.yzy.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds the province, school and major data, and derives ranks, lines, recruit units and chances
 * from it. dateYears must run first because it sets the recruit year and the three score years
 * that latest, shift and chance index, and it clears each province's cached tables. cum
 * interpolates a province's newest rank table into per-score counts for 0..750, shifted for older
 * years, and caches them per type and year; rankOf, scoreOf and total read through it. A Unit
 * pairs a school with the batch its rank reaches and the majors whose stream fits. Plans and
 * yearly rank jitter come from string hashes, so repeated calls agree.
 */
final class Catalogue {
    transient String recruitYear;   // the coming gaokao's year (set by dateYears)
    transient List<String> years;   // the three score years before it, newest first
    List<String> subjects;
    List<String> hotCities;
    List<RankList> rankLists;
    List<Prov> provinces;
    List<City> cities;
    List<School> schools;
    List<Major> majors;
    List<String[]> regions;
    List<String[]> questions;

    static final class RankList { String rankName; int key; List<String> schoolType; }
    static final class Type { String code, name, stream; }
    static final class Batch { String code, name, level; Map<String, Integer> line; }
    static final class City { String id, name, prov, provName; }

    static final class Prov {
        String id, name, model, gradeType;
        int mode, maxSchools, maxMajors;
        int[] shift;                  // per score year (newest first): a score s of that year counts as s + shift of the newest
        List<Type> types;
        List<Batch> batches;
        Map<String, int[][]> ranks;   // type -> [score, students with that score or more] of the newest year
        transient Map<String, int[]> cum;
    }

    static final class School {
        String id, name, city, level, nature, type, region, area, created, subjection, dom, intro;
        double pct;                   // admission rank as a percentage of the province's candidates
        int f985, f211, fdt, hot;
        int[] rank;                   // ruanke, xyh, qs, us, tws (0 = not ranked)
        int[] counts;                 // doctor1, doctor2, master1, master2, key disciplines, research projects, A+ classes
        List<String[]> majors;        // majorCode, d (percent stricter than the school line), evaluation, nation feature, province feature
    }

    static final class Major {
        String code, name, level, type, detail, degree, years, stream, claim, courses, intro;
        int cost, salary, boys;
        List<String> tags;
        List<String[]> jobs, trades;
    }

    /** A major as a school offers it. */
    static final class SM {
        final Major m; final int d; final String eval; final int nf, pf;
        SM(Major m, String[] a) { this.m = m; d = Integer.parseInt(a[1]); eval = a[2]; nf = Integer.parseInt(a[3]); pf = Integer.parseInt(a[4]); }
    }

    /** One school's recruitment in a province, batch and subject type; id "prov_batch_type_school". */
    static final class Unit {
        Prov p; Batch b; Type t; School s; String id;
        List<SM> majors = new ArrayList<>();
        String majorId(SM sm) { return id + "_" + sm.m.code; }
    }

    /** Dates the catalogue: plans are for the given gaokao year, score lines for the three years before. */
    void dateYears(int gaokaoYear) {
        recruitYear = String.valueOf(gaokaoYear);
        years = new ArrayList<>();
        for (int i = 1; i <= 3; i++) years.add(String.valueOf(gaokaoYear - i));
        for (Prov p : provinces) p.cum = null;
    }

    private static int shift(Prov p, List<String> years, String year) {
        int i = years.indexOf(year);
        return i < 0 || i >= p.shift.length ? 0 : p.shift[i];
    }

    // ---------- look-ups ----------
    Prov prov(String id) { for (Prov p : provinces) if (p.id.equals(id)) return p; return null; }
    School school(String id) { for (School s : schools) if (s.id.equals(id)) return s; return null; }
    School schoolByName(String name) { for (School s : schools) if (s.name.equals(name)) return s; return null; }
    Major major(String code) { for (Major m : majors) if (m.code.equals(code)) return m; return null; }
    Major majorByName(String name) { for (Major m : majors) if (m.name.equals(name)) return m; return null; }
    City city(String id) { for (City c : cities) if (c.id.equals(id)) return c; return null; }
    static Type type(Prov p, String code) { for (Type t : p.types) if (t.code.equals(code)) return t; return null; }
    static Batch batch(Prov p, String code) { for (Batch b : p.batches) if (b.code.equals(code)) return b; return null; }
    String latest() { return years.get(0); }

    List<SM> schoolMajors(School s) {
        List<SM> out = new ArrayList<>();
        for (String[] a : s.majors) out.add(new SM(major(a[0]), a));
        return out;
    }

    // ---------- rank tables ----------
    /** cum[s] = number of candidates scoring s or more in that year (s = 0..750). */
    int[] cum(Prov p, String type, String year) {
        if (p.cum == null) p.cum = new HashMap<>();
        String key = type + "/" + year;
        int[] c = p.cum.get(key);
        if (c != null) return c;
        int[][] a = p.ranks.get(type);
        if (a == null) return null;
        int shift = shift(p, years, year);
        c = new int[752];
        for (int s = 0; s <= 750; s++) {
            int x = s + shift;               // a score s of that year stands for s + shift of the newest year
            double v;
            if (x >= a[0][0]) v = 0;
            else if (x <= a[a.length - 1][0]) v = a[a.length - 1][1];
            else {
                v = 0;
                for (int i = 1; i < a.length; i++) {
                    if (x >= a[i][0]) {
                        double f = (double) (a[i - 1][0] - x) / (a[i - 1][0] - a[i][0]);
                        v = a[i - 1][1] + f * (a[i][1] - a[i - 1][1]);
                        break;
                    }
                }
            }
            c[s] = (int) Math.round(v);
        }
        p.cum.put(key, c);
        return c;
    }

    int rankOf(Prov p, String type, String year, int score) {
        int[] c = cum(p, type, year);
        return c == null ? 0 : c[Math.max(0, Math.min(750, score))];
    }

    /** The score whose band holds the given rank. */
    int scoreOf(Prov p, String type, String year, int rank) {
        int[] c = cum(p, type, year);
        if (c == null) return 0;
        for (int s = 750; s >= 0; s--) if (c[s] >= rank) return s;
        return 0;
    }

    int total(Prov p, String type, String year) { int[] c = cum(p, type, year); return c == null ? 0 : c[0]; }

    int line(Prov p, Batch b, String type, String year) {
        Integer l = b.line.get(type);
        if (l == null) return 0;
        return l - shift(p, years, year);
    }

    // ---------- admission computed from the school's percentage ----------
    static int hash(String s) { return s.hashCode() & 0x7fffffff; }

    int schoolRank(School s, Prov p, String type, String year) {
        double yf = 1 + ((hash(s.id + year + p.id) % 9) - 4) / 100.0;
        return Math.max(1, (int) Math.round(total(p, type, year) * s.pct / 100 * yf));
    }

    int majorRank(Unit u, SM sm, String year) {
        return Math.max(1, (int) Math.round(schoolRank(u.s, u.p, u.t.code, year) * (100 - sm.d) / 100.0));
    }

    /** Least competitive major of the given ones: the unit's (or group's) minimum. */
    int unitRank(Unit u, List<SM> ms, String year) {
        int r = 0;
        for (SM sm : ms) r = Math.max(r, majorRank(u, sm, year));
        return r;
    }

    Batch batchOf(School s, Prov p, String type) {
        Batch last = null;
        int score = scoreOf(p, type, latest(), schoolRank(s, p, type, latest()));
        for (Batch b : p.batches) {
            if (!b.level.equals(s.level)) continue;
            if (s.level.equals("专科")) return b;
            if (b.line.get(type) != null && score >= b.line.get(type)) return b;
            last = b;
        }
        return last;
    }

    static boolean streamFits(Type t, Major m) {
        return t.stream.isEmpty() || m.stream.isEmpty() || t.stream.equals(m.stream);
    }

    /** Subject requirement shown for the province: traditional 文/理 provinces split by type only. */
    static String claim(Prov p, Major m) { return p.model.equals("4") ? "不限" : m.claim; }

    /** Whether a candidate with these subjects may apply (null subjects: only the stream counts). */
    static boolean eligible(Prov p, Type t, Major m, List<String> subjects) {
        if (!streamFits(t, m)) return false;
        if (subjects == null || p.model.equals("4") || m.claim.equals("不限")) return true;
        for (String c : m.claim.split("\\+")) {
            if (p.model.equals("3") && (c.equals("物理") || c.equals("历史"))) continue;
            if (!subjects.contains(c)) return false;
        }
        return true;
    }

    Unit unit(Prov p, Type t, School s) {
        Batch b = batchOf(s, p, t.code);
        if (b == null) return null;
        Unit u = new Unit();
        u.p = p; u.b = b; u.t = t; u.s = s;
        u.id = p.id + "_" + b.code + "_" + t.code + "_" + s.id;
        for (SM sm : schoolMajors(s)) if (streamFits(t, sm.m)) u.majors.add(sm);
        return u.majors.isEmpty() ? null : u;
    }

    Unit unit(String id) {
        String[] a = id == null ? new String[0] : id.split("_");
        if (a.length < 4) return null;
        Prov p = prov(a[0]);
        School s = school(a[3]);
        Type t = p == null ? null : type(p, a[2]);
        if (s == null || t == null) return null;
        Unit u = unit(p, t, s);
        return u != null && u.b.code.equals(a[1]) ? u : null;
    }

    SM unitMajor(Unit u, String majorRecruitId) {
        for (SM sm : u.majors) if (u.majorId(sm).equals(majorRecruitId)) return sm;
        return null;
    }

    List<Unit> units(Prov p, Type t, Batch b) {
        List<Unit> out = new ArrayList<>();
        for (School s : schools) {
            Unit u = unit(p, t, s);
            if (u != null && (b == null || u.b == b)) out.add(u);
        }
        return out;
    }

    /** Major groups (recruit mode 1): one group per subject requirement, codes "201", "202" ... */
    List<String> groupClaims(Unit u) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (SM sm : u.majors) set.add(sm.m.claim);
        return new ArrayList<>(set);
    }

    String groupCode(Unit u, SM sm) {
        if (u.p.mode != 1) return "";
        return String.valueOf(201 + groupClaims(u).indexOf(sm.m.claim));
    }

    int plan(Unit u, SM sm, String year) { return 1 + hash(u.id + sm.m.code + year) % 8; }

    int enrolled(Unit u, SM sm, String year) { return Math.max(1, plan(u, sm, year) + hash(year + sm.m.code + u.s.id) % 3 - 1); }

    static int cost(School s, Major m) { return s.nature.equals("民办") ? m.cost * 3 : m.cost; }

    // ---------- chances ----------
    /** {enrollType, enrollRate}: 1 冲, 2 稳, 3 保, 5 难, 4 no prediction. */
    int[] chance(int userRank, Unit u, List<SM> ms) {
        if (userRank <= 0) return new int[]{4, 0};
        double w = 0; double[] k = {0.5, 0.3, 0.2};
        for (int i = 0; i < years.size() && i < 3; i++) w += k[i] * unitRank(u, ms, years.get(i));
        double ratio = userRank / w;
        int rate = (int) Math.round(100 / (1 + Math.exp(4 * (ratio - 1.05))));
        rate = Math.max(1, Math.min(99, rate));
        int type = rate >= 80 ? 3 : rate >= 50 ? 2 : rate >= 15 ? 1 : 5;
        return new int[]{type, rate};
    }
}
