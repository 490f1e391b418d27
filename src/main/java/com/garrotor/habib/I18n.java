/*
 * Turns a fixed set of lowercase keys for prayer and day-time names (fajr, sunrise, dhuhr, asr,
 * sunset, maghrib, isha, midnight, nightpray) into display text for the language code given at
 * construction. translate lowercases the key and uses a switch on the code to pick one
 * per-language method. That method builds a fresh HashMap of its table on every call and looks the
 * key up. Every non-English method falls back to the English table, and the English table falls
 * back to the lowercased key itself, so an unknown key comes back unchanged apart from case.
 */
package com.garrotor.habib;

import java.util.HashMap;
import java.util.Map;

public class I18n {

    /**
     * Compared exactly and case-sensitively against the codes in translate's switch, so "AR" or
     * "en" both end up in the English default. Being final, it fixes one language for the life of
     * the instance.
     */
    final String language;

    /**
     * No check is made here. A null code only fails later, because a Java switch on a null String
     * throws NullPointerException when translate runs.
     */
    public I18n(String language) {
        this.language = language;
    }

    /**
     * Works out the result in up to three steps: it lowercases the key, looks it up in the chosen
     * language's table, and falls back to English, then to the key itself. With "de",
     * translate("Fajr") becomes "fajr" and returns "Morgen". With "xx" it returns "Fajr" from the
     * English table. With "ru", translate("Duha") misses both tables and returns "duha". A null
     * key throws NullPointerException at the lowercasing step.
     */
    String translate(String s) {
        // Makes the lookup case-insensitive for callers, because every table key is stored in
        // lowercase. toLowerCase() with no argument follows the rules of the JVM's default locale.
        s = s.toLowerCase();
        // "tg" and "tj" go to separate methods whose tables hold the same strings, so both codes
        // give identical output.
        switch (language) {
            case "ar":
                return ar(s);
            case "az":
                return az(s);
            case "bn":
                return bn(s);
            case "de":
                return de(s);
            case "es":
                return es(s);
            case "fa":
                return fa(s);
            case "fr":
                return fr(s);
            case "gu":
                return gu(s);
            case "ha":
                return ha(s);
            case "id":
                return id(s);
            case "ks":
                return ks(s);
            case "pt":
                return pt(s);
            case "ru":
                return ru(s);
            case "sw":
                return sw(s);
            case "tg":
                return tg(s);
            case "tj":
                return tj(s);
            case "tr":
                return tr(s);
            case "ur":
                return ur(s);
            case "uz":
                return uz(s);
            case "zh":
                return zh(s);
            // Covers "en", null-free unknown codes and any code with different case, so a caller
            // always gets English text for an unsupported language.
            default:
                return en(s);
        }
    }

    /**
     * Uses containsKey rather than checking for a null result, so a key stored with a null value
     * would return null instead of defVal. No table here stores null. Java evaluates defVal before
     * the call, so every per-language method builds the English table even when its own table has
     * the key.
     */
    String getFromMapOrDefault(Map<String, String> map, String key, String defVal) {
        return map.containsKey(key) ? map.get(key) : defVal;
    }

    /**
     * Final fallback of the chain, reached directly for the default case and indirectly from every
     * other language method. Its default is the key itself, so the result is never null for a
     * non-null key.
     */
    private String en(String s) {
        // Rebuilt on each call with no caching, so one translate call for a non-English language
        // creates two maps, its own and the English one.
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Fajr");
        map.put("sunrise", "Sunrise");
        map.put("dhuhr", "Dhuhr");
        map.put("asr", "Asr");
        map.put("sunset", "Sunset");
        map.put("maghrib", "Maghrib");
        map.put("isha", "Isha");
        map.put("midnight", "Midnight");
        // The key has no space, but the English display text does, so callers must pass
        // "nightpray" (any case) and not "night pray".
        map.put("nightpray", "Night Pray");

        return getFromMapOrDefault(map, s, s);
    }

    private String ar(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "الفجر");
        map.put("sunrise", "الشروق");
        map.put("dhuhr", "الظهر");
        map.put("asr", "العصر");
        map.put("sunset", "الغروب");
        map.put("maghrib", "المغرب");
        map.put("isha", "العشاء");
        map.put("midnight", "منتصف الليل");
        map.put("nightpray", "صلاة الليل");

        // Here en(s) is the default, so a key missing from this table goes to the English text
        // rather than the raw key. For example, "Sunset" returns the table's Arabic entry, while
        // "duha" returns "duha" after both lookups miss.
        return getFromMapOrDefault(map, s, en(s));
    }

    private String az(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Fəcr");
        map.put("sunrise", "Gün çıxır");
        map.put("dhuhr", "Zöhr");
        map.put("asr", "Əsr");
        map.put("sunset", "Gün batır");
        map.put("maghrib", "Məğrib");
        map.put("isha", "İşa");
        map.put("midnight", "Gecə yarısı");
        map.put("nightpray", "Gəcə namazı");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String bn(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "ফজর");
        map.put("sunrise", "সূর্যোদয়");
        map.put("dhuhr", "যোহর");
        map.put("asr", "আসর");
        map.put("sunset", "সূর্যাস্ত");
        map.put("maghrib", "মাগরিব");
        map.put("isha", "ইশা");
        map.put("midnight", "মধ্যরাত");
        // This entry is the same English text the fallback would give, so bn shows English for
        // this key. gu and ks do the same.
        map.put("nightpray", "Night Pray");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String de(String s) {
        Map<String, String> map = new HashMap<>();
        // Example: translate("ISHA") with "de" lowercases to "isha" and returns "Nacht". No key
        // reaches the English fallback unless it falls outside the nine shared keys.
        map.put("fajr", "Morgen");
        map.put("sunrise", "Sonnenaufgang");
        map.put("dhuhr", "Mittag");
        map.put("asr", "Nachmittag");
        map.put("sunset", "Sonnenuntergang");
        map.put("maghrib", "Abend");
        map.put("isha", "Nacht");
        map.put("midnight", "Mitternacht");
        map.put("nightpray", "Nachtgebet");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String es(String s) {
        Map<String, String> map = new HashMap<>();
        // "Fajr", "Asr" and "Isha" match the English values, so removing them would not change the
        // output. They are kept so that all nine keys are listed in every table.
        map.put("fajr", "Fajr");
        map.put("sunrise", "Amanecer");
        map.put("dhuhr", "Mediodía");
        map.put("asr", "Asr");
        map.put("sunset", "Atardecer");
        map.put("maghrib", "Magreb");
        map.put("isha", "Isha");
        map.put("midnight", "medianoche");
        map.put("nightpray", "oración de la noche");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String fa(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "صبح");
        map.put("sunrise", "طلوع آفتاب");
        map.put("dhuhr", "ظهر");
        map.put("asr", "عصر");
        map.put("sunset", "غروب آفتاب");
        map.put("maghrib", "مغرب");
        map.put("isha", "عشاء");
        map.put("midnight", "نیمه‌شب");
        map.put("nightpray", "نماز شب");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String fr(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Fajr");
        map.put("sunrise", "Lever");
        map.put("dhuhr", "Le midi");
        map.put("asr", "Asr");
        map.put("sunset", "Coucher");
        map.put("maghrib", "Maghreb");
        map.put("isha", "Ichâ'");
        map.put("midnight", "Minuit");
        // Only "nightpray" here starts with a lowercase letter, and the text is returned exactly
        // as stored, with no capitalisation applied.
        map.put("nightpray", "prière de nuit");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String gu(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "ફજર");
        map.put("sunrise", "સૂર્યોદય");
        map.put("dhuhr", "ઝોહર");
        map.put("asr", "અસર");
        map.put("sunset", "સૂર્યાસ્ત");
        map.put("maghrib", "મગરીબ");
        map.put("isha", "ઈશા");
        map.put("midnight", "મધ્યરાત્રિ");
        map.put("nightpray", "Night Pray");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String ha(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Asubahi");
        map.put("sunrise", "Fitowar rana");
        map.put("dhuhr", "Azahar");
        map.put("asr", "La'asar");
        map.put("sunset", "Faduwar rana");
        map.put("maghrib", "Magariba");
        map.put("isha", "Lisha");
        map.put("midnight", "Tsakar dare");
        map.put("nightpray", "Sallar Dare");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String id(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Fajar");
        map.put("sunrise", "Matahari Terbit");
        map.put("dhuhr", "Dhuhur");
        map.put("asr", "Ashar");
        map.put("sunset", "Matahari Terbenam");
        map.put("maghrib", "Maghrib");
        map.put("isha", "Isya");
        map.put("midnight", "Tengah Malam");
        map.put("nightpray", "doa malam");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String ks(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "فجر");
        map.put("sunrise", "طلوع آفتاب");
        map.put("dhuhr", "ظہر");
        map.put("asr", "عصر");
        map.put("sunset", "غروب آفتاب");
        map.put("maghrib", "مغرب");
        map.put("isha", "عشاء");
        map.put("midnight", "نصف رات");
        map.put("nightpray", "Night Pray");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String pt(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Fajr");
        map.put("sunrise", "Nascer do sol");
        map.put("dhuhr", "Dhuhr");
        map.put("asr", "Asr");
        map.put("sunset", "Pôr do sol");
        map.put("maghrib", "Maghrib");
        map.put("isha", "Isha");
        map.put("midnight", "Meia-noite");
        map.put("nightpray", "Oração Noturna");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String ru(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Фаджр");
        map.put("sunrise", "Восход солнца");
        map.put("dhuhr", "Зухр");
        map.put("asr", "Аср");
        map.put("sunset", "Закат");
        map.put("maghrib", "Магриб");
        map.put("isha", "Иша");
        map.put("midnight", "Полночь");
        map.put("nightpray", "Ночной намаз");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String sw(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Fajr");
        map.put("sunrise", "Inuka");
        map.put("dhuhr", "Mchana");
        map.put("asr", "Jioni");
        map.put("sunset", "Machweo");
        map.put("maghrib", "Magharibi");
        map.put("isha", "Isha");
        map.put("midnight", "Usiku wa manane");
        map.put("nightpray", "omba usiku");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String tg(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Фаҷр");
        map.put("sunrise", "Тулӯи офтоб");
        map.put("dhuhr", "Зуҳр");
        map.put("asr", "Аср");
        map.put("sunset", "Ғуруби офтоб");
        map.put("maghrib", "Мағриб");
        map.put("isha", "Ишо");
        map.put("midnight", "Нисфи шаб");
        map.put("nightpray", "Намози шаб");

        return getFromMapOrDefault(map, s, en(s));
    }

    /**
     * Same nine values as tg, so a change meant for both codes must be made in both methods.
     */
    private String tj(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Фаҷр");
        map.put("sunrise", "Тулӯи офтоб");
        map.put("dhuhr", "Зуҳр");
        map.put("asr", "Аср");
        map.put("sunset", "Ғуруби офтоб");
        map.put("maghrib", "Мағриб");
        map.put("isha", "Ишо");
        map.put("midnight", "Нисфи шаб");
        map.put("nightpray", "Намози шаб");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String tr(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Fecir");
        map.put("sunrise", "gündoğumu");
        map.put("dhuhr", "Oğlen");
        map.put("asr", "İkindi");
        map.put("sunset", "Gün batımı");
        map.put("maghrib", "Akşam");
        map.put("isha", "Yatsı");
        map.put("midnight", "imsak");
        map.put("nightpray", "gece namazı");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String ur(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "فجر");
        map.put("sunrise", "طلوع");
        map.put("dhuhr", "\u0638\u06c1\u0631");
        map.put("asr", "عصر");
        map.put("sunset", "غروب");
        map.put("maghrib", "مغرب");
        map.put("isha", "عشاء");
        map.put("midnight", "آدھی رات");
        map.put("nightpray", "نماز شب");

        // As in every non-English method, a key outside the nine shared keys goes to en(s). For
        // example, "Maghrib" returns this table's entry, while "duha" returns "duha".
        return getFromMapOrDefault(map, s, en(s));
    }

    private String uz(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "Бомдод");
        map.put("sunrise", "Қуёш чиқиши");
        map.put("dhuhr", "Пешин");
        map.put("asr", "Аср");
        map.put("sunset", "Қуёш ботигани");
        map.put("maghrib", "Шом");
        map.put("isha", "Хуфтон");
        map.put("midnight", "Ярим тун");
        map.put("nightpray", "Тунги намоз");

        return getFromMapOrDefault(map, s, en(s));
    }

    private String zh(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("fajr", "晨礼");
        map.put("sunrise", "日出");
        map.put("dhuhr", "晌礼");
        map.put("asr", "晡礼");
        map.put("sunset", "日落");
        map.put("maghrib", "昏礼");
        map.put("isha", "宵礼");
        map.put("midnight", "午夜");
        map.put("nightpray", "夜间祈祷");

        // Last language in the switch. Adding a new language means adding a method with the same
        // nine keys and the en(s) default, plus a case for its code. Without the case, the new
        // code would still fall through to English.
        return getFromMapOrDefault(map, s, en(s));
    }
}
