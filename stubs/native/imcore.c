/*
 * Stand-in for the native input engine libImCore (loaded by com.lib.imcoreso.ImCore), written from
 * its Java callers. A plain engine computed from its input and from the tables that the build copies
 * beside the library: pinyin.txt (syllables, words, simplified -> traditional), uyghur.txt (key ->
 * letter tables of the Uyghur layouts, ULY -> Uyghur letters, words) and strokes.txt (handwriting).
 *
 * Key codes for InputKey (the IME translates its keys to these): letters 'a'-'z' (pinyin, ULY), digits
 * '2'-'9' and '1' as separator (9-key pinyin), '\'' (syllable separator), 8 (delete), and in the Uyghur
 * modes the layout's key codes (see uyghur.txt). ChangeKB: 0 pinyin 26 keys, 1 pinyin 9 keys,
 * 2 handwriting, 6/7 old Uighur 32/26, 8/9 ULY 26/29 (the keyboard modes of KeyboardModeManager).
 * All state is static: one engine per process.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define TXT 256
#define MAXCAND 256
#define MAXUNIT 32
#define FN(name) JNICALL Java_com_lib_imcoreso_ImCore_##name

/* candidate types of JavaCandElement / JavaWeiwenCandidateData */
enum { T_FULL = 1, T_PART = 2, T_ZI = 3, T_SENTENCE = 4, T_ASSOC = 8, T_CLOUD = 9, T_TYPED = 11,
       T_CUSTOM = 14, T_CLOUD_LX = 15, T_HANDWRITE = 23, T_CONTACT = 26, T_WW_BUQUAN = 27,
       T_NEW_WW_BUQUAN = 29, T_CLOUD_WW_BUQUAN = 31, T_CLOUD_WW_LX = 32 };

/* ---- tables: "key value value ..." lines under [section] headers; token lists for some sections */
enum { S_SYL, S_PINYIN, S_S2T, S_KEYS_OLD, S_KEYS_ULY, S_ULY, S_WORDS, S_STROKES, S_COUNT };
static const char *secNames[S_COUNT] = { "syllables", "pinyin", "s2t", "keys-old", "keys-uly", "uly",
                                         "words", "strokes" };
typedef struct { int sec, rank; char *key, *val; } Line;
static Line *lines;
static int nlines, lineCap;
static char folder[512];

/* ---- growable lists of (a, b, n) for user words, contacts and what the cloud pushes in */
typedef struct { char *a, *b; int n; } Pair;
typedef struct { Pair *p; int n, cap; } List;
static List userWords, contacts, cloudPy, cloudWw, cloudLx, lxCount;

typedef struct { char text[TXT], py[64]; int type, units; } Cand;
typedef struct { Cand c[MAXCAND]; int n; } CandList;
static CandList cl, wl;              /* engine candidates; Uyghur recommendations */

/* one syllable of the remaining input: key is what was typed (letters or 9-key digits) */
typedef struct { char key[8], spell[8]; int raw, complete, digits; } Unit;
static Unit units[MAXUNIT];
static int nunits;

static char input[128];              /* keys typed, UTF-8 letters in the Uyghur modes */
static char chosen[TXT], chosenPy[TXT]; /* text already picked for the leading part of the input */
static int consumed, pieces, typedPiece; /* input bytes it covers; picks made; a pick was the typed text */
static char fixedPy[MAXUNIT][8];     /* syllables picked with SlectSyllable */
static int fixedRaw[MAXUNIT], nfixed;
static char result[TXT], ctx[TXT];   /* text ready to commit; last committed text */
static int kb, uyType, trad, zhCn = 1, fuzzyMask, fuzzyOn = 1, sentence = 1, history = 1, autoAdjust;
static int singleStart, focus, lastDel, lastError, reqIdx, maxInput = 64, layoutW, layoutH;
static char pdName[64], appName[64];
static jobject callback;

/* ---------------------------------------------------------------- small helpers */
static int startsWith(const char *s, const char *p) { return strncmp(s, p, strlen(p)) == 0; }
static int u8len(const char *s) { unsigned char c = *s; return c < 0x80 ? 1 : c < 0xE0 ? 2 : c < 0xF0 ? 3 : 4; }
static int u8chars(const char *s) { int n = 0; for (; *s; s += u8len(s)) n++; return n; }
static int u8decode(const char *s)
{
    const unsigned char *u = (const unsigned char *) s;
    int l = u8len(s), c = l == 1 ? u[0] : u[0] & (0x3F >> (l - 1));
    for (int i = 1; i < l; i++) c = (c << 6) | (u[i] & 0x3F);
    return c;
}
static void u8encode(int c, char *o)
{
    if (c < 0x80) { o[0] = c; o[1] = 0; }
    else if (c < 0x800) { o[0] = 0xC0 | c >> 6; o[1] = 0x80 | (c & 0x3F); o[2] = 0; }
    else { o[0] = 0xE0 | c >> 12; o[1] = 0x80 | ((c >> 6) & 0x3F); o[2] = 0x80 | (c & 0x3F); o[3] = 0; }
}
static void cat(char *d, const char *s, size_t cap) { strncat(d, s, cap - strlen(d) - 1); }
static void noSeparators(const char *s, char *out) { for (; *s; s++) if (*s != '\'' && *s != ' ') *out++ = *s; *out = 0; }

/* next space-separated token of *p into out; 0 when none is left */
static int token(const char **p, char *out, int cap)
{
    while (**p == ' ') (*p)++;
    int n = 0;
    while (**p && **p != ' ') { if (n < cap - 1) out[n++] = **p; (*p)++; }
    out[n] = 0;
    return n > 0;
}

static void listAdd(List *l, const char *a, const char *b, int n)
{
    if (l->n == l->cap) { l->cap = l->cap ? l->cap * 2 : 16; l->p = realloc(l->p, l->cap * sizeof(Pair)); }
    l->p[l->n].a = strdup(a); l->p[l->n].b = strdup(b ? b : ""); l->p[l->n++].n = n;
}
static void listClear(List *l)
{
    for (int i = 0; i < l->n; i++) { free(l->p[i].a); free(l->p[i].b); }
    l->n = 0;
}
static Pair *listFind(List *l, const char *a, const char *b)
{
    for (int i = 0; i < l->n; i++) if (!strcmp(l->p[i].a, a) && (!b || !strcmp(l->p[i].b, b))) return &l->p[i];
    return NULL;
}

static const char *lookup(int sec, const char *key)
{
    for (int i = 0; i < nlines; i++) if (lines[i].sec == sec && !strcmp(lines[i].key, key)) return lines[i].val;
    return NULL;
}

/* ---------------------------------------------------------------- loading the tables */
static void addLine(int sec, const char *key, const char *val)
{
    if (nlines == lineCap) { lineCap = lineCap ? lineCap * 2 : 512; lines = realloc(lines, lineCap * sizeof(Line)); }
    lines[nlines++] = (Line) { sec, 1 << 20, strdup(key), strdup(val) };
}

static void loadFile(const char *name)
{
    char path[600], buf[2048], tok[64];
    snprintf(path, sizeof path, "%s/%s", folder, name);
    FILE *f = fopen(path, "r");
    if (!f) { lastError = 1; return; }
    int sec = -1;
    while (fgets(buf, sizeof buf, f)) {
        buf[strcspn(buf, "\r\n")] = 0;
        if (!buf[0] || buf[0] == '#') continue;
        if (buf[0] == '[') {
            sec = -1;
            for (int i = 0; i < S_COUNT; i++)
                if (startsWith(buf + 1, secNames[i]) && buf[1 + strlen(secNames[i])] == ']') sec = i;
        } else if (sec == S_SYL || sec == S_WORDS || sec == S_S2T) {
            const char *p = buf;               /* token lists: each token is one entry */
            while (token(&p, tok, sizeof tok)) addLine(sec, tok, "");
        } else if (sec >= 0) {
            char *sp = strchr(buf, ' ');
            if (sp) *sp++ = 0;
            addLine(sec, buf, sp ? sp : "");
        }
    }
    fclose(f);
}

static void loadTables(void)
{
    Dl_info info;                           /* the tables lie beside this library */
    if (dladdr((void *) loadTables, &info) && info.dli_fname) {
        snprintf(folder, sizeof folder, "%s", info.dli_fname);
        char *slash = strrchr(folder, '/');
        if (slash) *slash = 0; else strcpy(folder, ".");
    }
    loadFile("pinyin.txt");
    loadFile("uyghur.txt");
    loadFile("strokes.txt");
    int r = 0;                              /* a syllable ranks by its first one-syllable line */
    for (int i = 0; i < nlines; i++) {
        if (lines[i].sec != S_PINYIN || strchr(lines[i].key, '\'')) continue;
        for (int j = 0; j < nlines; j++)
            if (lines[j].sec == S_SYL && lines[j].rank > r && !strcmp(lines[j].key, lines[i].key)) lines[j].rank = r;
        r++;
    }
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    loadTables();
    return JNI_VERSION_1_6;
}

/* ---------------------------------------------------------------- Java <-> C */
static jstring jstr(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }
static void cstr(JNIEnv *env, jstring s, char *out, int cap)
{
    out[0] = 0;
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, cap, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}
static void fieldStr(JNIEnv *env, jobject o, const char *name, char *out, int cap)
{
    jclass c = (*env)->GetObjectClass(env, o);
    cstr(env, (jstring) (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, name, "Ljava/lang/String;")), out, cap);
}
static void setStr(JNIEnv *env, jobject o, jclass c, const char *name, const char *v)
{
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, name, "Ljava/lang/String;"), jstr(env, v));
}
static void setInt(JNIEnv *env, jobject o, jclass c, const char *name, int v)
{
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, name, "I"), v);
}

/* ---------------------------------------------------------------- text conversions */
static void toTrad(const char *s, char *out, int cap)
{
    out[0] = 0;
    for (; *s; s += u8len(s)) {
        char ch[8] = { 0 };
        memcpy(ch, s, u8len(s));
        const char *hit = NULL;
        for (int i = 0; i < nlines && !hit; i++)
            if (lines[i].sec == S_S2T && startsWith(lines[i].key, ch)) hit = lines[i].key + strlen(ch);
        cat(out, hit ? hit : ch, cap);
    }
}

/* pinyin of one character: the first one-syllable line that holds it */
static const char *charPinyin(const char *ch)
{
    char tok[64];
    for (int i = 0; i < nlines; i++) {
        if (lines[i].sec != S_PINYIN || strchr(lines[i].key, '\'')) continue;
        const char *p = lines[i].val;
        while (token(&p, tok, sizeof tok)) if (!strcmp(tok, ch)) return lines[i].key;
    }
    return NULL;
}

/* pinyin of a text, syllables joined by sep; 0 when a character has none */
static int textPinyin(const char *s, char *out, int cap, const char *sep)
{
    int ok = 1;
    out[0] = 0;
    for (; *s; s += u8len(s)) {
        char ch[8] = { 0 };
        memcpy(ch, s, u8len(s));
        const char *py = charPinyin(ch);
        if (out[0]) cat(out, sep, cap);
        cat(out, py ? py : ch, cap);
        if (!py) ok = 0;
    }
    return ok;
}

static int t9digit(char c)
{
    static const char *keys[] = { "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };
    for (int i = 0; i < 8; i++) if (strchr(keys[i], c)) return '2' + i;
    return '1';
}
static void t9code(const char *s, char *out) { int i = 0; for (; s[i]; i++) out[i] = t9digit(s[i]); out[i] = 0; }

/* the fuzzy rules of ChineseFuzzyActivity.FUZZY_MAP, applied to a syllable */
static void fuzz(const char *s, char *o)
{
    static const struct { int bit; const char *from, *to; int initial; } rules[] = {
        { 1, "zh", "z", 1 }, { 2, "ch", "c", 1 }, { 4, "sh", "s", 1 }, { 8, "k", "g", 1 }, { 32, "r", "l", 1 },
        { 16, "l", "n", 1 }, { 64, "f", "h", 1 }, { 4096, "iang", "ian", 0 }, { 8192, "uang", "uan", 0 },
        { 512, "ang", "an", 0 }, { 1024, "eng", "en", 0 }, { 2048, "ing", "in", 0 } };
    snprintf(o, 16, "%s", s);
    if (!fuzzyOn) return;
    for (size_t i = 0; i < sizeof rules / sizeof rules[0]; i++) {
        if (!(fuzzyMask & rules[i].bit)) continue;
        size_t n = strlen(o), f = strlen(rules[i].from);
        if (rules[i].initial && startsWith(o, rules[i].from)) {
            char t[16];
            snprintf(t, sizeof t, "%s%s", rules[i].to, o + f);
            strcpy(o, t);
        } else if (!rules[i].initial && n >= f && !strcmp(o + n - f, rules[i].from)
                   && !(rules[i].bit == 512 && n > f && strchr("iu", o[n - f - 1]))) {
            strcpy(o + n - f, rules[i].to);
        }
    }
}

/* ---------------------------------------------------------------- splitting the input */
/* best-ranked syllable that s[0..len) spells (exact) or begins (!exact); its spelling goes to spell */
static int findSyllable(const char *s, int len, int exact, char *spell)
{
    int best = -1;
    char code[16];
    for (int i = 0; i < nlines; i++) {
        if (lines[i].sec != S_SYL) continue;
        const char *k = lines[i].key;
        if (kb == 1) t9code(k, code); else snprintf(code, sizeof code, "%s", k);
        if (strncmp(code, s, len) || (exact && (int) strlen(code) != len)) continue;
        if (best < 0 || lines[i].rank < lines[best].rank) best = i;
    }
    if (best < 0) return 0;
    if (spell) { snprintf(spell, 8, "%s", kb == 1 ? lines[best].key : s); spell[len < 7 ? len : 7] = 0; }
    return 1;
}

static void segment(void)
{
    nunits = 0;
    while (input[consumed] == '\'') consumed++;
    const char *s = input + consumed;
    for (int i = 0; i < nfixed; i++) {
        Unit *u = &units[nunits++];
        memcpy(u->key, fixedPy[i], 8);
        memcpy(u->spell, fixedPy[i], 8);
        u->raw = fixedRaw[i]; u->complete = 1; u->digits = 0;
        s += fixedRaw[i];
    }
    while (*s && nunits < MAXUNIT) {
        if (*s == '\'') { s++; units[nunits - 1].raw++; continue; }   /* a unit always precedes */
        int len = strcspn(s, "'"), best = 0, complete = 1;
        Unit *u = &units[nunits++];
        if (len > 6) len = 6;
        for (int l = len; l > 0 && !best; l--) if (findSyllable(s, l, 1, u->spell)) best = l;
        if (!best) {
            complete = 0;
            for (int l = len; l > 0 && !best; l--) if (findSyllable(s, l, 0, u->spell)) best = l;
            if (!best) { best = 1; snprintf(u->spell, 8, "%.1s", s); }
        }
        snprintf(u->key, 8, "%.*s", best, s);
        u->raw = best; u->complete = complete; u->digits = kb == 1;
        s += best;
    }
}

static int unitMatch(const Unit *u, const char *syl)
{
    char a[16], b[16];
    if (u->digits) { t9code(syl, a); snprintf(b, sizeof b, "%s", u->key); }
    else { fuzz(syl, a); fuzz(u->key, b); }
    return u->complete ? !strcmp(a, b) : startsWith(a, b);
}

/* number of syllables of key ("ni'hao") when they match the units from 'from' on, else 0 */
static int keyMatch(const char *key, int from, int whole)
{
    char buf[64], *save, *syl;
    int m = 0;
    snprintf(buf, sizeof buf, "%s", key);
    for (syl = strtok_r(buf, "'", &save); syl; syl = strtok_r(NULL, "'", &save), m++)
        if (from + m >= nunits || !unitMatch(&units[from + m], syl)) return 0;
    return whole && from + m != nunits ? 0 : m;
}

static void spelled(char *out, int cap)
{
    out[0] = 0;
    for (int i = 0; i < nunits; i++) { if (i) cat(out, "'", cap); cat(out, units[i].spell, cap); }
}

/* ---------------------------------------------------------------- candidates */
static void add(CandList *l, const char *text, const char *py, int type, int nunit)
{
    if (!text[0] || l->n >= MAXCAND) return;
    char t[TXT];
    if (trad) toTrad(text, t, sizeof t); else snprintf(t, sizeof t, "%s", text);
    for (int i = 0; i < l->n; i++) if (!strcmp(l->c[i].text, t)) return;
    Cand *c = &l->c[l->n++];
    snprintf(c->text, TXT, "%s", t);
    snprintf(c->py, sizeof c->py, "%s", py ? py : "");
    for (char *q = c->py; *q; q++) if (*q == '\'') *q = ' ';
    c->type = type; c->units = nunit;
}

static void buildPinyin(void)
{
    char tok[TXT], buf[TXT], sent[TXT] = "", sentPy[TXT] = "";
    int n = nunits, whole = 0;
    for (int i = 0; i < userWords.n; i++)
        if (keyMatch(userWords.p[i].a, 0, 1)) add(&cl, userWords.p[i].b, userWords.p[i].a, T_CUSTOM, n);
    for (int i = 0; i < contacts.n; i++)
        if (contacts.p[i].b[0] && keyMatch(contacts.p[i].b, 0, 1)) add(&cl, contacts.p[i].a, contacts.p[i].b, T_CONTACT, n);
    for (int i = 0; i < nlines; i++) if (lines[i].sec == S_PINYIN && keyMatch(lines[i].key, 0, 1)) whole = 1;
    if (sentence && n > 1 && !whole) {      /* a sentence of the longest words, left to right */
        for (int at = 0; at < n;) {
            int best = 0, bi = -1;
            for (int i = 0; i < nlines; i++) {
                int m = lines[i].sec == S_PINYIN ? keyMatch(lines[i].key, at, 0) : 0;
                if (m > best) { best = m; bi = i; }
            }
            const char *p = bi >= 0 ? lines[bi].val : NULL;
            if (!p || !token(&p, tok, sizeof tok)) { sent[0] = 0; break; }
            cat(sent, tok, sizeof sent);
            if (sentPy[0]) cat(sentPy, "'", sizeof sentPy);
            cat(sentPy, lines[bi].key, sizeof sentPy);
            at += best;
        }
        add(&cl, sent, sentPy, T_SENTENCE, n);
    }
    char typed[TXT], py[TXT];                /* the letters typed, as spelled */
    spelled(buf, sizeof buf);
    noSeparators(kb == 1 ? buf : input + consumed, typed);
    for (int i = 0; i < cloudPy.n; i++) {
        noSeparators(cloudPy.p[i].a, py);
        if (!strcmp(py, typed)) add(&cl, cloudPy.p[i].b, cloudPy.p[i].a, T_CLOUD, n);
    }
    singleStart = -1;
    for (int m = n; m >= 1; m--) {
        if (m == 1) singleStart = cl.n;
        for (int i = 0; i < nlines; i++) {
            if (lines[i].sec != S_PINYIN || keyMatch(lines[i].key, 0, 0) != m) continue;
            const char *p = lines[i].val;
            while (token(&p, tok, sizeof tok)) add(&cl, tok, lines[i].key, m == n ? (m == 1 ? T_ZI : T_FULL) : m == 1 ? T_ZI : T_PART, m);
        }
    }
    add(&cl, typed, buf, T_TYPED, n);
    if (singleStart < 0) singleStart = cl.n;
}

/* continuations of ctx: words beginning with it or with its last character */
static void buildAssoc(const char *text)
{
    char tok[TXT], last[8] = "";
    cl.n = 0; singleStart = 0;
    if (!text[0]) return;
    for (const char *s = text; *s; s += u8len(s)) snprintf(last, sizeof last, "%.*s", u8len(s), s);
    for (int i = 0; i < cloudLx.n; i++) if (!strcmp(cloudLx.p[i].a, text)) add(&cl, cloudLx.p[i].b, "", T_CLOUD_LX, 0);
    for (int pass = 0; pass < 2; pass++) {
        const char *pre = pass ? last : text;
        if (pass && !strcmp(last, text)) break;
        for (int i = 0; i < userWords.n; i++)
            if (startsWith(userWords.p[i].b, pre) && strlen(userWords.p[i].b) > strlen(pre)) add(&cl, userWords.p[i].b + strlen(pre), "", T_ASSOC, 0);
        for (int i = 0; i < nlines; i++) {
            if (lines[i].sec != S_PINYIN) continue;
            const char *p = lines[i].val;
            while (token(&p, tok, sizeof tok))
                if (startsWith(tok, pre) && strlen(tok) > strlen(pre)) add(&cl, tok + strlen(pre), "", T_ASSOC, 0);
        }
    }
    singleStart = cl.n;
}

/* ---------------------------------------------------------------- Uyghur */
static int isVowel(const char *ch)
{
    static const char *v = "ا ە ې ى و ۆ ۇ ۈ ئ a e é i o ö u ü";
    char tok[8];
    const char *p = v;
    while (token(&p, tok, sizeof tok)) if (!strcmp(tok, ch)) return 1;
    return 0;
}

static void ulyToUyghur(const char *s, char *out, int cap)
{
    int prevVowel = 1;
    out[0] = 0;
    while (*s) {
        if (*s == '\'') { s++; continue; }
        const char *best = NULL;
        size_t bl = 0;
        for (int i = 0; i < nlines; i++) {
            size_t kl = strlen(lines[i].key);
            if (lines[i].sec == S_ULY && kl > bl && !strncasecmp(s, lines[i].key, kl)) { best = lines[i].val; bl = kl; }
        }
        if (!best) { char ch[8] = { 0 }; memcpy(ch, s, u8len(s)); cat(out, ch, cap); s += u8len(s); prevVowel = 0; continue; }
        int vowel = isVowel(best);
        if (vowel && prevVowel) cat(out, "ئ", cap);
        cat(out, best, cap);
        prevVowel = vowel;
        s += bl;
    }
}

static void skeleton(const char *s, char *out, int cap)
{
    out[0] = 0;
    for (; *s; s += u8len(s)) {
        char ch[8] = { 0 };
        memcpy(ch, s, u8len(s));
        if (!isVowel(ch)) cat(out, ch, cap);
    }
}

static int isLatin(const char *s) { for (; *s; s += u8len(s)) if (u8decode(s) >= 0x600) return 0; return 1; }
static int isBreak(int c) { return isspace(c) || (c < 0x80 && ispunct(c) && c != '\'') || c == 0x60C || c == 0x61F || c == 0x61B; }

/* completions of the last word of pre for layout 0/1 (old Uighur 32/26) or 2/3 (ULY 29/26); with
 * vowel completion the consonants typed so far are enough; after a space, the cloud's next words */
static void buildUyghur(CandList *l, int layout, int buquan, const char *pre)
{
    char word[TXT], prev[TXT] = "", ar[TXT], sk[TXT], wsk[TXT], tok[TXT];
    const char *ws = pre;                   /* start of the last word; the word before it */
    for (const char *s = pre; *s; s += u8len(s))
        if (isBreak(u8decode(s))) { if (s > ws) snprintf(prev, TXT, "%.*s", (int) (s - ws), ws); ws = s + u8len(s); }
    snprintf(word, TXT, "%s", ws);
    if (!word[0]) {
        for (int i = 0; i < cloudWw.n; i++) if (prev[0] && !strcmp(cloudWw.p[i].a, prev)) add(l, cloudWw.p[i].b, "", T_CLOUD_WW_LX, 0);
        return;
    }
    int latin = layout >= 2 && isLatin(word), type = layout >= 2 ? T_NEW_WW_BUQUAN : T_WW_BUQUAN;
    if (latin) ulyToUyghur(word, ar, sizeof ar); else snprintf(ar, sizeof ar, "%s", word);
    if (latin) add(l, ar, word, type, 0);
    for (int i = 0; i < cloudWw.n; i++)
        if (!strcmp(cloudWw.p[i].a, word) || !strcmp(cloudWw.p[i].a, ar)) add(l, cloudWw.p[i].b, "", T_CLOUD_WW_BUQUAN, 0);
    skeleton(ar, sk, sizeof sk);
    for (int i = 0; i < nlines; i++) {
        if (lines[i].sec != S_WORDS || !strcmp(lines[i].key, ar)) continue;
        snprintf(tok, sizeof tok, "%s", lines[i].key);
        skeleton(tok, wsk, sizeof wsk);
        if (startsWith(tok, ar) || (buquan && sk[0] && startsWith(wsk, sk))) add(l, tok, "", type, 0);
    }
}

static int uyghurLayout(void) { return kb == 6 ? 0 : kb == 7 ? 1 : kb == 9 ? 2 : 3; }

/* ---------------------------------------------------------------- engine state */
static void rebuild(void)
{
    cl.n = 0; focus = 0; singleStart = 0;
    if (!input[0]) return;
    if (kb >= 6) {
        add(&cl, input, "", T_TYPED, 1);
        buildUyghur(&cl, uyghurLayout(), 0, input);
        singleStart = cl.n;
        return;
    }
    segment();
    buildPinyin();
}

static void clearInput(void)
{
    input[0] = chosen[0] = chosenPy[0] = 0;
    consumed = pieces = typedPiece = nfixed = nunits = 0;
}

static void requestCloud(JNIEnv *env)
{
    if (!callback || kb >= 2 || nunits < 2) return;
    jclass c = (*env)->GetObjectClass(env, callback);
    jmethodID m = (*env)->GetMethodID(env, c, "RequestCloud",
        "(IIZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IZ)V");
    char full[TXT];
    spelled(full, sizeof full);
    if (m) (*env)->CallVoidMethod(env, callback, m, ++reqIdx, kb, (jboolean) autoAdjust, jstr(env, full), jstr(env, ctx),
                                  jstr(env, input + consumed), jstr(env, ""), jstr(env, full), jstr(env, full), 500, JNI_FALSE);
}

JNIEXPORT jboolean FN(Init)(JNIEnv *env, jclass cls, jobject cb, jint type, jboolean rmSurrogate, jint wordCount,
                            jstring banFile, jstring pd, jstring cloudPd)
{
    if (callback) (*env)->DeleteGlobalRef(env, callback);
    callback = cb ? (*env)->NewGlobalRef(env, cb) : NULL;
    uyType = type;
    cstr(env, pd, pdName, sizeof pdName);
    char path[600], buf[2 * TXT];
    snprintf(path, sizeof path, "%s/user/userdict.txt", folder);
    FILE *f = fopen(path, "r");
    listClear(&userWords);
    while (f && fgets(buf, sizeof buf, f)) {
        buf[strcspn(buf, "\r\n")] = 0;
        char *sp = strchr(buf, ' ');
        if (sp) { *sp = 0; listAdd(&userWords, buf, sp + 1, 0); }
    }
    if (f) fclose(f);
    clearInput(); result[0] = ctx[0] = 0; cl.n = 0;
    return nlines > 0;
}

JNIEXPORT void FN(UnInit)(JNIEnv *env, jclass cls)
{
    if (callback) (*env)->DeleteGlobalRef(env, callback);
    callback = NULL;
    clearInput(); result[0] = ctx[0] = 0; cl.n = 0;
}

JNIEXPORT void FN(SetLayout)(JNIEnv *env, jclass cls, jint w, jint h, jint pixels, jint touch) { layoutW = w; layoutH = h; }
JNIEXPORT void FN(SetPdName)(JNIEnv *env, jclass cls, jstring s) { cstr(env, s, pdName, sizeof pdName); }
JNIEXPORT void FN(SetAppName)(JNIEnv *env, jclass cls, jstring s) { cstr(env, s, appName, sizeof appName); }
JNIEXPORT void FN(ZhCnChange)(JNIEnv *env, jclass cls, jboolean b) { zhCn = b; }
JNIEXPORT void FN(SiTrChange)(JNIEnv *env, jclass cls, jboolean b) { trad = b; rebuild(); }
JNIEXPORT void FN(Setting)(JNIEnv *env, jclass cls, jboolean useHistory, jint mode, jboolean isSentence, jboolean isFuzzy,
                           jboolean isAutoAdjust, jboolean misReadFuzzy, jboolean osFontTr)
{
    history = useHistory; fuzzyMask = mode; sentence = isSentence; fuzzyOn = isFuzzy; autoAdjust = isAutoAdjust;
    if (input[0]) rebuild();
}

JNIEXPORT void FN(ChangeKB)(JNIEnv *env, jclass cls, jint type)
{
    if (type != kb) { kb = type; clearInput(); rebuild(); }
}

JNIEXPORT void FN(Reset)(JNIEnv *env, jclass cls)
{
    if (callback && input[0]) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "CancelRequest", "()V");
        if (m) (*env)->CallVoidMethod(env, callback, m);
    }
    clearInput(); result[0] = 0; cl.n = 0; listClear(&cloudPy);
}

JNIEXPORT void FN(EmptyCtx)(JNIEnv *env, jclass cls)
{
    ctx[0] = 0;
    if (!input[0]) cl.n = 0;
}

JNIEXPORT jboolean FN(InputKey)(JNIEnv *env, jclass cls, jint isDown, jint code, jint keyState)
{
    size_t n = strlen(input);
    char letter[8] = "";
    if (!isDown || kb == 2) return JNI_FALSE;
    if (code == 8) {
        if (!n && !chosen[0]) return JNI_FALSE;
        if (chosen[0]) { chosen[0] = chosenPy[0] = 0; consumed = pieces = typedPiece = 0; } /* undo the picks */
        else { int k = n; do k--; while (k > 0 && (input[k] & 0xC0) == 0x80); lastDel = u8decode(input + k); input[k] = 0; }
        nfixed = 0;
    } else if (kb >= 6) {                   /* Uyghur layouts: the key's letter from the table */
        char key[8];
        if (code >= 0x80) u8encode(code, letter);
        else {
            snprintf(key, sizeof key, "%c", (keyState & 1) ? toupper(code) : code);
            const char *v = lookup(kb <= 7 ? S_KEYS_OLD : S_KEYS_ULY, key);
            if (!v && isupper(code)) { key[0] = tolower(code); v = lookup(kb <= 7 ? S_KEYS_OLD : S_KEYS_ULY, key); }
            if (v) snprintf(letter, sizeof letter, "%s", v);
            else if (kb >= 8 && isalpha(code)) snprintf(letter, sizeof letter, "%c", tolower(code));
            else return JNI_FALSE;
        }
    } else if (kb == 1 ? (code >= '2' && code <= '9') : (code < 0x80 && isalpha(code))) {
        snprintf(letter, sizeof letter, "%c", tolower(code));
    } else if ((code == '\'' || (kb == 1 && code == '1')) && n && input[n - 1] != '\'') {
        strcpy(letter, "'");
    } else {
        return JNI_FALSE;
    }
    if (letter[0]) {
        if ((int) (n + strlen(letter)) > maxInput) return JNI_TRUE;
        strcat(input, letter);
        lastDel = 0;
    }
    result[0] = 0;
    rebuild();
    requestCloud(env);
    return JNI_TRUE;
}

JNIEXPORT jstring FN(GetComposeString)(JNIEnv *env, jclass cls)
{
    char buf[2 * TXT];
    if (!input[0] || kb >= 6) return jstr(env, input);
    snprintf(buf, sizeof buf, "%s", chosen);
    spelled(buf + strlen(buf), sizeof buf - strlen(buf));
    return jstr(env, buf);
}

JNIEXPORT jstring FN(GetInputString)(JNIEnv *env, jclass cls) { return jstr(env, input); }
JNIEXPORT jint FN(GetCandsCount)(JNIEnv *env, jclass cls) { return cl.n; }
JNIEXPORT jint FN(GetSigleWordStartIdx)(JNIEnv *env, jclass cls) { return singleStart; }

static jobject candObject(JNIEnv *env, int i)
{
    jclass c = (*env)->FindClass(env, "com/lib/imcoreso/JavaCandElement");
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    setStr(env, o, c, "m_text", cl.c[i].text);
    setStr(env, o, c, "m_zhuyin", cl.c[i].py);
    setInt(env, o, c, "m_type", cl.c[i].type);
    setInt(env, o, c, "m_pos", cl.c[i].units);
    setInt(env, o, c, "m_idx", i);
    return o;
}

/* the second argument is the number wanted: every caller passes a page size there */
JNIEXPORT jobjectArray FN(GetCands)(JNIEnv *env, jclass cls, jint start, jint count)
{
    if (start < 0) start = 0;
    int n = start >= cl.n || count <= 0 ? 0 : (count < cl.n - start ? count : cl.n - start);
    jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "com/lib/imcoreso/JavaCandElement"), NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, a, i, candObject(env, start + i));
    return a;
}

JNIEXPORT jobject FN(GetCandInfo)(JNIEnv *env, jclass cls, jint i) { return i >= 0 && i < cl.n ? candObject(env, i) : NULL; }

JNIEXPORT void FN(SelectCand)(JNIEnv *env, jclass cls, jint i)
{
    if (i < 0 || i >= cl.n) return;
    Cand c = cl.c[i];
    if (!input[0] || c.units == 0 || kb >= 6) {   /* association, handwriting, Uyghur: commit it */
        snprintf(result, TXT, "%s", c.text);
        clearInput(); cl.n = 0;
        return;
    }
    int raw = 0;
    for (int k = 0; k < c.units && k < nunits; k++) raw += units[k].raw;
    cat(chosen, c.text, sizeof chosen);
    if (chosenPy[0]) cat(chosenPy, "'", sizeof chosenPy);
    for (char *q = c.py; *q; q++) if (*q == ' ') *q = '\'';
    cat(chosenPy, c.py, sizeof chosenPy);
    consumed += raw; nfixed = 0; pieces++;
    if (c.type == T_TYPED) typedPiece = 1;
    while (input[consumed] == '\'') consumed++;
    if (input[consumed]) { rebuild(); return; }
    snprintf(result, TXT, "%s", chosen);        /* the whole input is picked: ready to commit */
    if (history && !typedPiece && (pieces > 1 || c.type == T_SENTENCE) && !listFind(&userWords, chosenPy, chosen))
        listAdd(&userWords, chosenPy, chosen, 0);
    clearInput(); cl.n = 0;
}

JNIEXPORT void FN(SelectUserCand)(JNIEnv *env, jclass cls, jstring py, jstring hz)
{
    char p[TXT], h[TXT];
    cstr(env, py, p, sizeof p); cstr(env, hz, h, sizeof h);
    if (p[0] && h[0] && !listFind(&userWords, p, h)) listAdd(&userWords, p, h, 0);
    snprintf(result, TXT, "%s", chosen);
    cat(result, h, TXT);
    clearInput(); cl.n = 0;
}

JNIEXPORT jboolean FN(CanSendResult)(JNIEnv *env, jclass cls) { return result[0] != 0; }
JNIEXPORT jstring FN(GetInputResult)(JNIEnv *env, jclass cls) { return jstr(env, result); }

/* commit with association: hands back the result (or str when there is none) and offers what may follow */
JNIEXPORT jstring FN(AutoRecommend)(JNIEnv *env, jclass cls, jstring str)
{
    char s[TXT];
    cstr(env, str, s, sizeof s);
    snprintf(ctx, TXT, "%s", result[0] ? result : s);
    jstring out = jstr(env, ctx);
    clearInput(); result[0] = 0;
    buildAssoc(ctx);
    return out;
}

JNIEXPORT void FN(HWRecommend)(JNIEnv *env, jclass cls, jstring str)
{
    cstr(env, str, ctx, TXT);
    if (!input[0]) buildAssoc(ctx);
}

/* strokes end with (-1, 0), the writing with (-1, -1); without markers pointCount is the stroke count */
JNIEXPORT void FN(HWRecognize)(JNIEnv *env, jclass cls, jshortArray points, jshort pointCount, jshort length, jint w, jint h)
{
    int strokes = 0, n = points ? (*env)->GetArrayLength(env, points) : 0;
    jshort *p = n ? (*env)->GetShortArrayElements(env, points, NULL) : NULL;
    for (int i = 0; i + 1 < n && !(p[i] == -1 && p[i + 1] == -1); i += 2) if (p[i] == -1 && p[i + 1] == 0) strokes++;
    if (p) (*env)->ReleaseShortArrayElements(env, points, p, JNI_ABORT);
    if (!strokes) strokes = pointCount;
    clearInput(); result[0] = 0; cl.n = 0;
    char key[16], tok[16];
    for (int d = 0; d <= 2; d++)                /* that many strokes first, then one or two off */
        for (int sign = 1; sign >= -1; sign -= 2) {
            if (d == 0 && sign < 0) continue;
            snprintf(key, sizeof key, "%d", strokes + sign * d);
            const char *v = lookup(S_STROKES, key);
            while (v && token(&v, tok, sizeof tok)) add(&cl, tok, "", T_HANDWRITE, 0);
        }
    singleStart = 0;
}

JNIEXPORT jstring FN(FocusCand)(JNIEnv *env, jclass cls, jint type)
{
    if (!cl.n) return jstr(env, "");
    focus = type == 0 ? 0 : type > 0 ? (focus + 1) % cl.n : (focus + cl.n - 1) % cl.n;
    return jstr(env, cl.c[focus].text);
}

JNIEXPORT jstring FN(Zhuyin)(JNIEnv *env, jclass cls, jstring str)
{
    char s[TXT], out[2 * TXT];
    cstr(env, str, s, sizeof s);
    textPinyin(s, out, sizeof out, " ");
    return jstr(env, out);
}

JNIEXPORT jstring FN(SimpleToTrad)(JNIEnv *env, jclass cls, jstring str)
{
    char s[2 * TXT], out[4 * TXT];
    cstr(env, str, s, sizeof s);
    toTrad(s, out, sizeof out);
    return jstr(env, out);
}

/* syllables that can stand at the first not yet picked place of the input, longest first */
static int pyChoices(char out[][8], int cap)   /* cap <= 64 */
{
    int n = 0, skip = consumed;
    for (int i = 0; i < nfixed; i++) skip += fixedRaw[i];
    const char *s = input + skip;
    while (*s == '\'') s++;
    int len = strcspn(s, "'");
    if (!input[0] || kb >= 2 || !len) return 0;
    char code[16];
    int rank[64];
    for (int l = len > 6 ? 6 : len; l > 0; l--) {
        int first = n;
        for (int i = 0; i < nlines && n < cap; i++) {
            if (lines[i].sec != S_SYL || (int) strlen(lines[i].key) != l) continue;
            if (kb == 1) t9code(lines[i].key, code); else snprintf(code, sizeof code, "%s", lines[i].key);
            if (strncmp(code, s, l)) continue;
            int j = n++;                        /* in rank order */
            while (j > first && rank[j - 1] > lines[i].rank) { strcpy(out[j], out[j - 1]); rank[j] = rank[j - 1]; j--; }
            snprintf(out[j], 8, "%s", lines[i].key);
            rank[j] = lines[i].rank;
        }
    }
    if (kb == 1 && n < cap)                     /* and the letters of the first key */
        for (const char *c = "abcdefghijklmnopqrstuvwxyz"; *c && n < cap; c++) {
            int have = 0;
            for (int i = 0; i < n; i++) have |= out[i][0] == *c && !out[i][1];
            if (t9digit(*c) == *s && !have) snprintf(out[n++], 8, "%c", *c);
        }
    return n;
}

JNIEXPORT jobjectArray FN(GetPyList)(JNIEnv *env, jclass cls)
{
    char list[64][8];
    int n = pyChoices(list, 64);
    jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, a, i, jstr(env, list[i]));
    return a;
}

JNIEXPORT void FN(SlectSyllable)(JNIEnv *env, jclass cls, jint index)
{
    char list[64][8];
    int n = pyChoices(list, 64), skip = consumed;
    if (index < 0 || index >= n || nfixed >= MAXUNIT) return;
    for (int i = 0; i < nfixed; i++) skip += fixedRaw[i];
    int lead = 0;
    while (input[skip + lead] == '\'') lead++;
    snprintf(fixedPy[nfixed], 8, "%s", list[index]);
    fixedRaw[nfixed++] = lead + strlen(list[index]);
    rebuild();
}

static jobject section(JNIEnv *env, int start, int len)
{
    jclass c = (*env)->FindClass(env, "com/lib/imcoreso/JavaPySection");
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(II)V"), start, len);
}

/* the picked syllables inside the compose string, (0, 0) when none is picked */
JNIEXPORT jobject FN(GetSelectedPyRange)(JNIEnv *env, jclass cls)
{
    int len = 0;
    for (int i = 0; i < nfixed; i++) len += strlen(fixedPy[i]) + (i > 0);
    return nfixed && input[0] ? section(env, u8chars(chosen), len) : section(env, 0, 0);
}

/* this engine corrects nothing, so there are no corrected ranges */
JNIEXPORT jobjectArray FN(GetCorrectList)(JNIEnv *env, jclass cls)
{
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "com/lib/imcoreso/JavaPySection"), NULL);
}

JNIEXPORT jint FN(GetLastErrors)(JNIEnv *env, jclass cls) { return lastError; }
JNIEXPORT jint FN(GetLastDelCharactor)(JNIEnv *env, jclass cls) { return lastDel; }

static void subFolder(const char *name, char *out, int cap)
{
    snprintf(out, cap, "%s/%s", folder, name);
    mkdir(out, 0755);
}
JNIEXPORT jstring FN(GetUserDataFolder)(JNIEnv *env, jclass cls) { char p[600]; subFolder("user", p, sizeof p); return jstr(env, p); }
JNIEXPORT jstring FN(GetDownloadFolder)(JNIEnv *env, jclass cls) { char p[600]; subFolder("download", p, sizeof p); return jstr(env, p); }

JNIEXPORT void FN(PersistDict)(JNIEnv *env, jclass cls)
{
    char p[700];
    subFolder("user", p, 600);
    cat(p, "/userdict.txt", sizeof p);
    FILE *f = fopen(p, "w");
    for (int i = 0; f && i < userWords.n; i++) fprintf(f, "%s %s\n", userWords.p[i].a, userWords.p[i].b);
    if (f) fclose(f);
}

/* contacts are kept with their pinyin, so typing a name offers it */
JNIEXPORT jint FN(PushContacts)(JNIEnv *env, jclass cls, jobjectArray list)
{
    int n = list ? (*env)->GetArrayLength(env, list) : 0;
    char name[TXT], py[2 * TXT];
    for (int i = 0; i < n; i++) {
        cstr(env, (jstring) (*env)->GetObjectArrayElement(env, list, i), name, sizeof name);
        if (!name[0] || listFind(&contacts, name, NULL)) continue;
        listAdd(&contacts, name, textPinyin(name, py, sizeof py, "'") ? py : "", 0);
    }
    return contacts.n;
}

JNIEXPORT jboolean FN(DelContacts)(JNIEnv *env, jclass cls) { listClear(&contacts); return JNI_TRUE; }

/* the cloud data is plain Base64 on the wire (the Java side codes it), so these copy the bytes */
static jboolean copyBytes(JNIEnv *env, jbyteArray in, jint len, jbyteArray out)
{
    if (!in || !out || len < 0 || len > (*env)->GetArrayLength(env, in) || len > (*env)->GetArrayLength(env, out)) return JNI_FALSE;
    jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, len, b);
    (*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
    return JNI_TRUE;
}
JNIEXPORT jboolean FN(EncryptData)(JNIEnv *env, jclass cls, jbyteArray in, jint len, jbyteArray out) { return copyBytes(env, in, len, out); }
JNIEXPORT jboolean FN(DecryptData)(JNIEnv *env, jclass cls, jbyteArray in, jint len, jbyteArray out) { return copyBytes(env, in, len, out); }

JNIEXPORT jboolean FN(SetCloudResults)(JNIEnv *env, jclass cls, jobjectArray arr)
{
    char py[TXT], text[TXT];
    listClear(&cloudPy);
    for (int i = 0, n = arr ? (*env)->GetArrayLength(env, arr) : 0; i < n; i++) {
        jobject o = (*env)->GetObjectArrayElement(env, arr, i);
        fieldStr(env, o, "m_fullpy", py, sizeof py);
        fieldStr(env, o, "m_candtext", text, sizeof text);
        listAdd(&cloudPy, py, text, 0);
    }
    if (input[0]) rebuild();
    return JNI_TRUE;
}

JNIEXPORT jboolean FN(SetCloudWwResults)(JNIEnv *env, jclass cls, jobjectArray arr)
{
    char pre[TXT], hz[TXT];
    listClear(&cloudWw);
    for (int i = 0, n = arr ? (*env)->GetArrayLength(env, arr) : 0; i < n; i++) {
        jobject d = (*env)->GetObjectArrayElement(env, arr, i);
        fieldStr(env, d, "m_precedingText", pre, sizeof pre);
        jclass c = (*env)->GetObjectClass(env, d);
        jobjectArray items = (*env)->GetObjectField(env, d, (*env)->GetFieldID(env, c, "m_itemArr", "[Lcom/lib/imcoreso/JavaCloudWwItem;"));
        for (int k = 0, m = items ? (*env)->GetArrayLength(env, items) : 0; k < m; k++) {
            jobject it = (*env)->GetObjectArrayElement(env, items, k);
            fieldStr(env, it, "hz", hz, sizeof hz);
            if (hz[0]) listAdd(&cloudWw, pre, hz, (*env)->GetIntField(env, it, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, it), "freq", "I")));
        }
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean FN(SetCloudRecommendResults)(JNIEnv *env, jclass cls, jobjectArray arr)
{
    char text[TXT], item[TXT];
    listClear(&cloudLx);
    for (int i = 0, n = arr ? (*env)->GetArrayLength(env, arr) : 0; i < n; i++) {
        jobject d = (*env)->GetObjectArrayElement(env, arr, i);
        fieldStr(env, d, "m_text", text, sizeof text);
        jobjectArray items = (*env)->GetObjectField(env, d, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, d), "m_items", "[Lcom/lib/imcoreso/JavaCloudLXElement;"));
        for (int k = 0, m = items ? (*env)->GetArrayLength(env, items) : 0; k < m; k++) {
            fieldStr(env, (*env)->GetObjectArrayElement(env, items, k), "m_text", item, sizeof item);
            listAdd(&cloudLx, text, item, 0);
        }
    }
    if (!input[0] && ctx[0]) buildAssoc(ctx);
    return JNI_TRUE;
}

JNIEXPORT jobjectArray FN(GetWeiwenRecommendCands)(JNIEnv *env, jclass cls, jint layout, jboolean buquan, jint max, jstring preText)
{
    char pre[4 * TXT];
    cstr(env, preText, pre, sizeof pre);
    wl.n = 0;
    buildUyghur(&wl, layout, buquan, pre);
    int n = wl.n < max ? wl.n : max < 0 ? 0 : max;
    jclass c = (*env)->FindClass(env, "com/lib/imcoreso/JavaWeiwenCandidateData");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "()V");
    jobjectArray a = (*env)->NewObjectArray(env, n, c, NULL);
    for (int i = 0; i < n; i++) {
        jobject o = (*env)->NewObject(env, c, init);
        setStr(env, o, c, "m_text", wl.c[i].text);
        setInt(env, o, c, "m_type", wl.c[i].type);
        (*env)->SetObjectArrayElement(env, a, i, o);
    }
    return a;
}

/* emoji association: what the user picked more often comes first */
JNIEXPORT jboolean FN(LXSelect)(JNIEnv *env, jclass cls, jstring text)
{
    char t[TXT];
    cstr(env, text, t, sizeof t);
    Pair *p = listFind(&lxCount, t, NULL);
    if (p) p->n++; else listAdd(&lxCount, t, "", 1);
    return JNI_TRUE;
}

JNIEXPORT jobjectArray FN(LXPersonalizedSort)(JNIEnv *env, jclass cls, jobjectArray arr)
{
    int n = arr ? (*env)->GetArrayLength(env, arr) : 0, *order = calloc(n + 1, sizeof(int)), *count = calloc(n + 1, sizeof(int));
    char name[TXT];
    for (int i = 0; i < n; i++) {
        fieldStr(env, (*env)->GetObjectArrayElement(env, arr, i), "itemName", name, sizeof name);
        Pair *p = listFind(&lxCount, name, NULL);
        count[i] = p ? p->n : 0;
        int j = i;                              /* stable insertion by count, highest first */
        while (j > 0 && count[order[j - 1]] < count[i]) { order[j] = order[j - 1]; j--; }
        order[j] = i;
    }
    jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "com/lib/imcoreso/JavaUserLxItem"), NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, a, i, (*env)->GetObjectArrayElement(env, arr, order[i]));
    free(order); free(count);
    return a;
}
