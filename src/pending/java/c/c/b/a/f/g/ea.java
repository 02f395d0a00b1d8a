/*
 * Holds one record of about forty optional fields and converts it to and from a tagged binary
 * form, where each tag is the field number shifted left by three with the wire type in the low
 * three bits. The writer a(ad) emits the set fields in ascending field-number order, and a()
 * computes the byte count of that same output from the same fields. The reader a(_c) reads tags in
 * a loop and assigns or appends to the matching field until it sees tag 0 or the superclass
 * declines a tag. Null boxed fields and null array elements are skipped both when writing and when
 * sizing, while equals and hashCode cover every field plus the inherited b. Repeated fields grow
 * by copying into a larger array, so decoding into an instance that already holds entries appends
 * to them.
 */
package c.c.b.a.f.g;

/**
 * Boxed field types let null mean "not set". The tag of each field is fixed separately in the
 * writer, the size method and the reader, so all three must change together when a field is added
 * or renumbered.
 */
public final class ea extends cd<ea> {
    /**
     * Shared zero-length array handed out by c(). It is volatile so that the lazy initialization
     * in c() is visible to other threads once it has been assigned.
     */
    public static volatile ea[] _emptyArray;
    public Integer d = null;
    /**
     * Repeated field 2. Each non-null element is written under the same field number, and decoding
     * appends new elements after any already present.
     */
    public ca[] e;
    public P[] f;
    public Long g = null;
    public Long h = null;
    public Long i = null;
    /**
     * j is encoded as field 26 (tag 208) while k is field 7 (tag 56), so the writer and the size
     * method place k among fields 4 to 7 and j between B and C.
     */
    public Long j = null;
    public Long k = null;
    public String l = null;
    public String m = null;
    public String n = null;
    public String o = null;
    public Integer p = null;
    public String q = null;
    public String r = null;
    public String s = null;
    public Long t = null;
    public Long u = null;
    public String v = null;
    public Boolean w = null;
    public String x = null;
    public Long y = null;
    public Integer z = null;
    public String A = null;
    public String B = null;
    public Boolean C = null;
    public I[] D;
    public String E = null;
    public Integer F = null;
    public Integer G = null;
    public Integer H = null;
    public String I = null;
    public Long J = null;
    public Long K = null;
    public String L = null;
    public String M = null;
    public Integer N = null;
    public String O = null;
    /**
     * Field 44. If it occurs again during decoding, the new message is combined with the existing
     * one instead of replacing it.
     */
    public c.c.b.a.f.g.M P = null;
    /**
     * Repeated int field 45, starting from the array ld.a. It is written unpacked with tag 360 per
     * value, but decoding accepts both unpacked tag 360 and packed tag 362.
     */
    public int[] Q = ld.a;
    /**
     * Fields 46 and 47, written with keys 368 (46 << 3 | 0) and 376 (47 << 3 | 0).
     */
    public Long R = null;
    public Long S = null;

    /**
     * Returns one shared zero-length array, created on first use. The outer null check avoids
     * locking once the array exists, and the inner check under the lock keeps two threads from
     * each creating one.
     */
    public static ea[] c() {
        if (_emptyArray == null) {
            synchronized (gd.b) {
                if (_emptyArray == null) {
                    _emptyArray = new ea[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Puts the repeated message fields e, f and D into zero-length arrays rather than null, and
     * resets the inherited b and a to null and -1.
     */
    public ea() {
        e = ca.c();
        f = new P[]{};
        D = new I[]{};
        b = null;
        a = -1;
    }


    /**
     * Writes only the non-null fields, in ascending field-number order, then calls super.a(output)
     * so the inherited part follows all known fields. For long fields the raw tag is written with
     * d and the value with a(long). Every other type passes the field number to an a overload.
     */
    @Override
    public final void a(ad output) throws bd {
        Integer num = d;
        if (num != null)
            output.a(1, num.intValue());

        ca[] messages = e;
        // The length check only skips the loop. Null elements inside the array are still skipped
        // one by one, so gaps in the array produce no output.
        if (messages != null && messages.length > 0) {
            for (int index = 0; index < e.length; index++) {
                ca element = e[index];
                if (element != null)
                    output.a(2, element);
            }
        }
        P[] entries = f;
        if (entries != null && entries.length > 0) {
            for (int index = 0; index < f.length; index++) {
                P element = f[index];
                if (element != null)
                    output.a(3, element);
            }
        }
        Long lng = g;
        if (lng != null) {
            // 32 is 4 << 3 | 0, that is field 4 with wire type 0. The same rule gives 40, 48 and
            // 56 for fields 5, 6 and 7.
            output.d(32);
            output.a(lng.longValue());
        }
        lng = h;
        if (lng != null) {
            output.d(40);
            output.a(lng.longValue());
        }
        lng = i;
        if (lng != null) {
            output.d(48);
            output.a(lng.longValue());
        }
        // k, not j, is written here because k is field 7.
        lng = k;
        if (lng != null) {
            output.d(56);
            output.a(lng.longValue());
        }
        String str = l;
        if (str != null)
            output.a(8, str);
        str = m;
        if (str != null)
            output.a(9, str);
        str = n;
        if (str != null)
            output.a(10, str);
        str = o;
        if (str != null)
            output.a(11, str);
        num = p;
        if (num != null)
            output.a(12, num.intValue());
        str = q;
        if (str != null)
            output.a(13, str);
        str = r;
        if (str != null)
            output.a(14, str);
        str = s;
        // No field 15 is written or read here, so s follows r as field 16.
        if (str != null)
            output.a(16, str);
        lng = t;
        if (lng != null) {
            // 136 is 17 << 3 and 144 is 18 << 3, which matches fields 17 and 18 used for t and u
            // in the size method.
            output.d(136);
            output.a(lng.longValue());
        }
        lng = u;
        if (lng != null) {
            output.d(144);
            output.a(lng.longValue());
        }
        str = v;
        if (str != null)
            output.a(19, str);
        Boolean flag = w;
        if (flag != null)
            output.a(20, flag.booleanValue());
        str = x;
        if (str != null)
            output.a(21, str);
        lng = y;
        if (lng != null) {
            output.d(176);
            output.a(lng.longValue());
        }
        num = z;
        if (num != null)
            output.a(23, num.intValue());
        str = A;
        if (str != null)
            output.a(24, str);
        str = B;
        if (str != null)
            output.a(25, str);
        // j goes here as field 26 (208 is 26 << 3) to keep ascending order between field 25 and
        // field 28.
        lng = j;
        if (lng != null) {
            output.d(208);
            output.a(lng.longValue());
        }
        flag = C;
        if (flag != null)
            output.a(28, flag.booleanValue());
        I[] records = D;
        if (records != null && records.length > 0) {
            for (int index = 0; index < D.length; index++) {
                I element = D[index];
                if (element != null)
                    output.a(29, element);
            }
        }
        str = E;
        if (str != null)
            output.a(30, str);
        num = F;
        if (num != null)
            output.a(31, num.intValue());
        num = G;
        if (num != null)
            output.a(32, num.intValue());
        num = H;
        if (num != null)
            output.a(33, num.intValue());
        str = I;
        if (str != null)
            output.a(34, str);
        lng = J;
        if (lng != null) {
            output.d(280);
            output.a(lng.longValue());
        }
        lng = K;
        if (lng != null) {
            output.d(288);
            output.a(lng.longValue());
        }
        str = L;
        if (str != null)
            output.a(37, str);
        str = M;
        if (str != null)
            output.a(38, str);
        num = N;
        if (num != null)
            output.a(39, num.intValue());
        str = O;
        if (str != null)
            output.a(41, str);
        c.c.b.a.f.g.M message = P;
        if (message != null)
            output.a(44, message);
        int[] values = Q;
        if (values != null && values.length > 0) {
            for (int index = 0; index < Q.length; index++) {
                // Each value gets its own tag 360 (45 << 3 | 0), the unpacked form. The reader
                // also handles the packed form under 362 (45 << 3 | 2).
                output.d(360);
                output.d(Q[index]);
            }
        }
        lng = R;
        if (lng != null) {
            output.d(368);
            output.a(lng.longValue());
        }
        lng = S;
        if (lng != null) {
            output.d(376);
            output.a(lng.longValue());
        }
        // Runs last, so whatever the superclass writes comes after every known field.
        super.a(output);
    }

    /**
     * Compares field by field and stops at the first difference. A null field equals only a null
     * field, and arrays are compared through gd.a. Because ea is final, the instanceof check
     * admits only ea instances.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof ea))
            return false;
        ea other = (ea) obj;

        if (d == null) {
            if (other.d != null) {
                return false;
            }
        }
        else if (!d.equals(other.d))
            return false;
        if (!gd.a(e, other.e))
            return false;
        if (!gd.a(f, other.f))
            return false;
        if (g == null) {
            if (other.g != null) {
                return false;
            }
        }
        else if (!g.equals(other.g))
            return false;

        if (h == null) {
            if (other.h != null) {
                return false;
            }
        }
        else if (!h.equals(other.h))
            return false;

        if (i == null) {
            if (other.i != null) {
                return false;
            }
        }
        else if (!i.equals(other.i))
            return false;

        if (j == null) {
            if (other.j != null) {
                return false;
            }
        }
        else if (!j.equals(other.j))
            return false;

        if (k == null) {
            if (other.k != null) {
                return false;
            }
        }
        else if (!k.equals(other.k))
            return false;

        if (l == null) {
            if (other.l != null) {
                return false;
            }
        }
        else if (!l.equals(other.l))
            return false;

        if (m == null) {
            if (other.m != null) {
                return false;
            }
        }
        else if (!m.equals(other.m))
            return false;

        if (n == null) {
            if (other.n != null) {
                return false;
            }
        }
        else if (!n.equals(other.n))
            return false;

        if (o == null) {
            if (other.o != null) {
                return false;
            }
        }
        else if (!o.equals(other.o))
            return false;

        if (p == null) {
            if (other.p != null) {
                return false;
            }
        }
        else if (!p.equals(other.p))
            return false;

        if (q == null) {
            if (other.q != null) {
                return false;
            }
        }
        else if (!q.equals(other.q))
            return false;

        if (r == null) {
            if (other.r != null) {
                return false;
            }
        }
        else if (!r.equals(other.r))
            return false;

        if (s == null) {
            if (other.s != null) {
                return false;
            }
        }
        else if (!s.equals(other.s))
            return false;

        if (t == null) {
            if (other.t != null) {
                return false;
            }
        }
        else if (!t.equals(other.t))
            return false;

        if (u == null) {
            if (other.u != null) {
                return false;
            }
        }
        else if (!u.equals(other.u))
            return false;

        if (v == null) {
            if (other.v != null) {
                return false;
            }
        }
        else if (!v.equals(other.v))
            return false;

        if (w == null) {
            if (other.w != null) {
                return false;
            }
        }
        else if (!w.equals(other.w))
            return false;

        if (x == null) {
            if (other.x != null) {
                return false;
            }
        }
        else if (!x.equals(other.x))
            return false;

        if (y == null) {
            if (other.y != null) {
                return false;
            }
        }
        else if (!y.equals(other.y))
            return false;

        if (z == null) {
            if (other.z != null) {
                return false;
            }
        }
        else if (!z.equals(other.z))
            return false;

        if (A == null) {
            if (other.A != null) {
                return false;
            }
        }
        else if (!A.equals(other.A))
            return false;

        if (B == null) {
            if (other.B != null) {
                return false;
            }
        }
        else if (!B.equals(other.B))
            return false;

        if (C == null) {
            if (other.C != null) {
                return false;
            }
        }
        else if (!C.equals(other.C))
            return false;

        if (!gd.a(D, other.D))
            return false;

        if (E == null) {
            if (other.E != null) {
                return false;
            }
        }
        else if (!E.equals(other.E))
            return false;

        if (F == null) {
            if (other.F != null) {
                return false;
            }
        }
        else if (!F.equals(other.F))
            return false;

        if (G == null) {
            if (other.G != null) {
                return false;
            }
        }
        else if (!G.equals(other.G))
            return false;

        if (H == null) {
            if (other.H != null) {
                return false;
            }
        }
        else if (!H.equals(other.H))
            return false;

        if (I == null) {
            if (other.I != null) {
                return false;
            }
        }
        else if (!I.equals(other.I))
            return false;

        if (J == null) {
            if (other.J != null) {
                return false;
            }
        }
        else if (!J.equals(other.J))
            return false;

        if (K == null) {
            if (other.K != null) {
                return false;
            }
        }
        else if (!K.equals(other.K))
            return false;

        if (L == null) {
            if (other.L != null) {
                return false;
            }
        }
        else if (!L.equals(other.L))
            return false;

        if (M == null) {
            if (other.M != null) {
                return false;
            }
        }
        else if (!M.equals(other.M))
            return false;

        if (N == null) {
            if (other.N != null) {
                return false;
            }
        }
        else if (!N.equals(other.N))
            return false;

        if (O == null) {
            if (other.O != null) {
                return false;
            }
        }
        else if (!O.equals(other.O))
            return false;

        if (P == null) {
            if (other.P != null) {
                return false;
            }
        }
        else if (!P.equals(other.P))
            return false;

        if (!gd.a(Q, other.Q))
            return false;

        if (R == null) {
            if (other.R != null) {
                return false;
            }
        }
        else if (!R.equals(other.R))
            return false;

        if (S == null) {
            if (other.S != null) {
                return false;
            }
        }
        else if (!S.equals(other.S))
            return false;

        // The inherited b counts as absent when it is null or when b.a() returns true, so an
        // instance whose b is null equals one whose b.a() is true. Only when this instance's b is
        // present does b.equals decide the result.
        if (b == null || b.a()) {
            return other.b == null || other.b.a();
        }
        else
            return b.equals(other.b);
    }

    /**
     * Starts at 527 and folds in each part as result = 31 * (result + h), in the same field order
     * as equals. For example, a step with result 527 and a null field contributing 0 gives 31 *
     * 527 = 16337. Overflow simply wraps, as with int arithmetic.
     */
    @Override
    public final int hashCode() {
        int result = 527;
        // Mixing in the class name makes the hash depend on the concrete class as well as on the
        // field values.
        result = 31 * (result + getClass().getName().hashCode());
        result = 31 * (result + (d == null ? 0 : d.hashCode()));
        result = 31 * (result + gd.a(e));
        result = 31 * (result + gd.a(f));
        result = 31 * (result + (g == null ? 0 : g.hashCode()));
        result = 31 * (result + (h == null ? 0 : h.hashCode()));
        result = 31 * (result + (i == null ? 0 : i.hashCode()));
        result = 31 * (result + (j == null ? 0 : j.hashCode()));
        result = 31 * (result + (k == null ? 0 : k.hashCode()));
        result = 31 * (result + (l == null ? 0 : l.hashCode()));
        result = 31 * (result + (m == null ? 0 : m.hashCode()));
        result = 31 * (result + (n == null ? 0 : n.hashCode()));
        result = 31 * (result + (o == null ? 0 : o.hashCode()));
        result = 31 * (result + (p == null ? 0 : p.hashCode()));
        result = 31 * (result + (q == null ? 0 : q.hashCode()));
        result = 31 * (result + (r == null ? 0 : r.hashCode()));
        result = 31 * (result + (s == null ? 0 : s.hashCode()));
        result = 31 * (result + (t == null ? 0 : t.hashCode()));
        result = 31 * (result + (u == null ? 0 : u.hashCode()));
        result = 31 * (result + (v == null ? 0 : v.hashCode()));
        result = 31 * (result + (w == null ? 0 : w.hashCode()));
        result = 31 * (result + (x == null ? 0 : x.hashCode()));
        result = 31 * (result + (y == null ? 0 : y.hashCode()));
        result = 31 * (result + (z == null ? 0 : z.hashCode()));
        result = 31 * (result + (A == null ? 0 : A.hashCode()));
        result = 31 * (result + (B == null ? 0 : B.hashCode()));
        result = 31 * (result + (C == null ? 0 : C.hashCode()));
        result = 31 * (result + gd.a(D));
        result = 31 * (result + (E == null ? 0 : E.hashCode()));
        result = 31 * (result + (F == null ? 0 : F.hashCode()));
        result = 31 * (result + (G == null ? 0 : G.hashCode()));
        result = 31 * (result + (H == null ? 0 : H.hashCode()));
        result = 31 * (result + (I == null ? 0 : I.hashCode()));
        result = 31 * (result + (J == null ? 0 : J.hashCode()));
        result = 31 * (result + (K == null ? 0 : K.hashCode()));
        result = 31 * (result + (L == null ? 0 : L.hashCode()));
        result = 31 * (result + (M == null ? 0 : M.hashCode()));
        result = 31 * (result + (N == null ? 0 : N.hashCode()));
        result = 31 * (result + (O == null ? 0 : O.hashCode()));
        // the message memoizes its hash and computes it through its schema on first use
        Ca message = P;
        int messageHash;
        if (message == null) {
            messageHash = 0;
        } else {
            messageHash = message.zzabm;
            // Zero is taken to mean "no cached value yet". The hash is computed by the object that
            // kc.a.a(message) returns, then stored back in zzabm before use, so a hash that is
            // genuinely zero is recomputed on each call.
            if (messageHash == 0) {
                message.zzabm = kc.a.a(message).a(message);
                messageHash = message.zzabm;
            }
        }
        result = 31 * (result + messageHash);
        result = 31 * (result + gd.a(Q));
        result = 31 * (result + (R == null ? 0 : R.hashCode()));
        result = 31 * (result + (S == null ? 0 : S.hashCode()));
        // b adds nothing under the same absence test equals uses, so two instances that differ
        // only in an absent b hash alike.
        return result + ((b == null || b.a()) ? 0 : b.hashCode());
    }

    /**
     * Returns the byte count of the encoded form. It starts from super.a() and adds, for each
     * non-null field, the size that ad or Za computes for that field number. It must list the same
     * fields and skip the same nulls as the writer, or the reported size will not match what is
     * written.
     */
    @Override
    public final int a() {
        int size = super.a();


        Integer num = d;
        if (num != null)
            size += ad.b(1, num.intValue());
        ca[] messages = e;
        if (messages != null && messages.length > 0) {
            for (int index = 0; index < e.length; index++) {
                ca element = e[index];
                if (element != null)
                    size += ad.b(2, element);
            }
        }
        P[] entries = f;
        if (entries != null && entries.length > 0) {
            for (int index = 0; index < f.length; index++) {
                P element = f[index];
                // Elements of f and D and the message P are sized with Za.c, while elements of e
                // are sized with ad.b.
                if (element != null)
                    size += Za.c(3, element);
            }
        }
        Long lng = g;
        if (lng != null)
            size += ad.a(4, lng.longValue());
        lng = h;
        if (lng != null)
            size += ad.a(5, lng.longValue());
        lng = i;
        if (lng != null)
            size += ad.a(6, lng.longValue());
        lng = k;
        if (lng != null)
            size += ad.a(7, lng.longValue());
        String str = l;
        if (str != null)
            size += ad.b(8, str);
        str = m;
        if (str != null)
            size += ad.b(9, str);
        str = n;
        if (str != null)
            size += ad.b(10, str);
        str = o;
        if (str != null)
            size += ad.b(11, str);
        num = p;
        if (num != null)
            size += ad.b(12, num.intValue());
        str = q;
        if (str != null)
            size += ad.b(13, str);
        str = r;
        if (str != null)
            size += ad.b(14, str);
        str = s;
        if (str != null)
            size += ad.b(16, str);
        lng = t;
        if (lng != null)
            size += ad.a(17, lng.longValue());
        lng = u;
        if (lng != null)
            size += ad.a(18, lng.longValue());
        str = v;
        if (str != null)
            size += ad.b(19, str);
        Boolean flag = w;
        if (flag != null) {
            flag.booleanValue();
            // Boolean field 20: ad.b(160) gives the size of the tag, and the value adds one byte.
            size += ad.b(160) + 1;
        }
        str = x;
        if (str != null)
            size += ad.b(21, str);
        lng = y;
        if (lng != null)
            size += ad.a(22, lng.longValue());
        num = z;
        if (num != null)
            size += ad.b(23, num.intValue());
        str = A;
        if (str != null)
            size += ad.b(24, str);
        str = B;
        if (str != null)
            size += ad.b(25, str);
        lng = j;
        if (lng != null)
            size += ad.a(26, lng.longValue());
        flag = C;
        if (flag != null) {
            flag.booleanValue();
            // Boolean field 28 follows the same rule, with 224 being 28 << 3.
            size += ad.b(224) + 1;
        }
        I[] records = D;
        if (records != null && records.length > 0) {
            for (int index = 0; index < D.length; index++) {
                I element = D[index];
                if (element != null)
                    size += Za.c(29, element);
            }
        }
        str = E;
        if (str != null)
            size += ad.b(30, str);
        num = F;
        if (num != null)
            size += ad.b(31, num.intValue());
        num = G;
        if (num != null)
            size += ad.b(32, num.intValue());
        num = H;
        if (num != null)
            size += ad.b(33, num.intValue());
        str = I;
        if (str != null)
            size += ad.b(34, str);
        lng = J;
        if (lng != null)
            size += ad.a(35, lng.longValue());
        lng = K;
        if (lng != null)
            size += ad.a(36, lng.longValue());
        str = L;
        if (str != null)
            size += ad.b(37, str);
        str = M;
        if (str != null)
            size += ad.b(38, str);
        num = N;
        if (num != null)
            size += ad.b(39, num.intValue());
        str = O;
        if (str != null)
            size += ad.b(41, str);
        c.c.b.a.f.g.M message = P;
        if (message != null)
            size += Za.c(44, message);
        int[] values = Q;
        if (values != null && values.length > 0) {
            int dataSize = 0;
            for (int index = 0; index < Q.length; index++) {
                // Each value is sized on its own by ad.b, because the values are written unpacked.
                dataSize += ad.b(Q[index]);
            }
            // Value bytes and tag bytes are added separately. With three values the tags add 2 * 3
            // = 6 bytes: tag 360 is above 127, so its varint form needs a second byte.
            size += dataSize;
            // each value carries a two-byte tag
            size += 2 * Q.length;
        }
        lng = R;
        if (lng != null)
            size += ad.a(46, lng.longValue());
        lng = S;
        if (lng != null)
            size += ad.a(47, lng.longValue());
        return size;
    }

    /**
     * Builds a fresh instance, lets id.a fill it from the given bytes, and returns it.
     */
    public static ea a(byte[] data) {

        ea buffer = new ea();
        id.a(buffer, data);
        return buffer;
    }

    /**
     * Reads tags until tag 0, or until the superclass rejects a tag, and always returns this
     * instance. Scalar fields are overwritten when their tag repeats, repeated fields are appended
     * to, and field 44 is combined with any existing value. Tags ending in 0 carry varints, and
     * tags ending in 2 carry length-delimited data such as strings and messages.
     */
    @Override
    public final id a(_c input) {
        while (true) {
            int tag = input.b();
            switch (tag) {

                // A tag of 0 ends decoding and returns this instance.
                case 0:
                    return this;

                case 8:
                    // The reader's d() fills Integer fields, e() fills Long fields, a() fills
                    // Strings and c() fills Booleans, as in the cases below.
                    d = input.d();
                    continue;

                case 18: {
                    // ld.a gives the number of elements in this run, and the new elements are
                    // appended after the existing ones. For example, with one existing element and
                    // a count of 3, grown has length 4; indexes 1 and 2 are each read and followed
                    // by input.b(), which reads the tag before the next element. Index 3 is read
                    // without reading a tag, so the loop's next input.b() reads the following tag
                    // itself.
                    int count = ld.a(input, 18);
                    int index = e == null ? 0 : e.length;
                    ca[] grown = new ca[count + index];
                    if (index != 0)
                        System.arraycopy(e, 0, grown, 0, index);
                    while (index < grown.length - 1) {
                        grown[index] = new ca();
                        input.a(grown[index]);
                        input.b();
                        index++;
                    }
                    grown[index] = new ca();
                    input.a(grown[index]);
                    e = grown;
                    continue;
                }

                case 26: {
                    int count = ld.a(input, 26);
                    int index = f == null ? 0 : f.length;
                    P[] grown = new P[count + index];
                    if (index != 0)
                        System.arraycopy(f, 0, grown, 0, index);
                    while (index < grown.length - 1) {
                        // Same run-append pattern as field 2, with each P produced by the parser
                        // from P.zzvs.
                        grown[index] = ((P) input.a((ic) c.c.b.a.f.g.P.zzvs.a(7, null, null)));
                        input.b();
                        index++;
                    }
                    grown[index] = ((P) input.a((ic) c.c.b.a.f.g.P.zzvs.a(7, null, null)));
                    f = grown;
                    continue;
                }

                case 32:
                    g = input.e();
                    continue;

                case 40:
                    h = input.e();
                    continue;

                case 48:
                    i = input.e();
                    continue;

                case 56:
                    k = input.e();
                    continue;

                case 66:
                    l = input.a();
                    continue;

                case 74:
                    m = input.a();
                    continue;

                case 82:
                    n = input.a();
                    continue;

                case 90:
                    o = input.a();
                    continue;

                case 96:
                    p = input.d();
                    continue;

                case 106:
                    q = input.a();
                    continue;

                case 114:
                    r = input.a();
                    continue;

                case 130:
                    s = input.a();
                    continue;

                case 136:
                    t = input.e();
                    continue;

                case 144:
                    u = input.e();
                    continue;

                case 154:
                    v = input.a();
                    continue;

                case 160:
                    w = input.c();
                    continue;

                case 170:
                    x = input.a();
                    continue;

                case 176:
                    y = input.e();
                    continue;

                case 184:
                    z = input.d();
                    continue;

                case 194:
                    A = input.a();
                    continue;

                case 202:
                    B = input.a();
                    continue;

                case 208:
                    j = input.e();
                    continue;

                case 224:
                    C = input.c();
                    continue;

                case 234: {
                    int count = ld.a(input, 234);
                    int index = D == null ? 0 : D.length;
                    I[] grown = new I[count + index];
                    if (index != 0)
                        System.arraycopy(D, 0, grown, 0, index);
                    while (index < grown.length - 1) {
                        grown[index] = ((I) input.a((ic) c.c.b.a.f.g.I.zzut.a(7, null, null)));
                        input.b();
                        index++;
                    }
                    grown[index] = ((I) input.a((ic) c.c.b.a.f.g.I.zzut.a(7, null, null)));
                    D = grown;
                    continue;
                }

                case 242:
                    E = input.a();
                    continue;

                case 248:
                    F = input.d();
                    continue;

                case 256:
                    G = input.d();
                    continue;

                case 264:
                    H = input.d();
                    continue;

                case 274:
                    I = input.a();
                    continue;

                case 280:
                    J = input.e();
                    continue;

                case 288:
                    K = input.e();
                    continue;

                case 298:
                    L = input.a();
                    continue;

                case 306:
                    M = input.a();
                    continue;

                case 312:
                    N = input.d();
                    continue;

                case 330:
                    O = input.a();
                    continue;

                case 354: {
                    c.c.b.a.f.g.M message = ((c.c.b.a.f.g.M) input.a(
                            (ic) c.c.b.a.f.g.M.zzvg.a(7, null, null)));
                    // When P is already set, a builder from P.h() receives the new message through
                    // rb.zza.a. Then builder.e() produces the combined value, so a repeated field
                    // 44 does not simply discard the earlier one.
                    if (P != null)
                    {
                            rb.zza builder = (c.c.b.a.f.g.M.zza) P.h();
                            builder.b();
                            rb.zza.a(builder.b, message);
                            message = ((c.c.b.a.f.g.M) builder.e());
                    }
                    P = message;
                    continue;
                }

                case 360: {
                    // Unpacked field 45 uses the same run-append pattern as field 2, except that
                    // the elements are ints read with input.d().
                    int count = ld.a(input, 360);
                    int index = Q == null ? 0 : Q.length;
                    int[] grown = new int[count + index];
                    if (index != 0)
                        System.arraycopy(Q, 0, grown, 0, index);
                    while (index < grown.length - 1) {
                        grown[index] = input.d();
                        input.b();
                        index++;
                    }
                    grown[index] = input.d();
                    Q = grown;
                    continue;
                }

                case 362: {
                    // packed form: count the values up to the limit, rewind, then read them
                    int oldLimit = input.c(input.d());
                    // start records the current position relative to input.b. input.a(start,
                    // input.g) uses it after the counting pass to go back to the first value.
                    int start = input.f - input.b;
                    int count = 0;
                    while (true) {
                        int limit = input.h;
                        // A limit of Integer.MAX_VALUE is mapped to -1, so counting stops at once
                        // and count stays 0. Otherwise counting continues until the position
                        // reaches the limit set for this block.
                        if ((limit == Integer.MAX_VALUE ? -1 : limit - input.f) <= 0)
                            break;
                        input.d();
                        count++;
                    }
                    input.a(start, input.g);
                    int index = Q == null ? 0 : Q.length;
                    int[] grown = new int[count + index];
                    if (index != 0)
                        System.arraycopy(Q, 0, grown, 0, index);
                    // All count values are read back to back with no tag between them, unlike the
                    // unpacked case. For example, two existing values and a block of three give a
                    // length of 5, with indexes 2 to 4 filled.
                    while (index < grown.length) {
                        grown[index] = input.d();
                        index++;
                    }
                    Q = grown;
                    // Restores the limit saved in oldLimit before calling input.f(). Without this
                    // step, the limit would stay at the end of the packed block for the fields
                    // that follow.
                    input.h = oldLimit;
                    input.f();
                    continue;
                }

                case 368:
                    R = input.e();
                    continue;

                case 376:
                    S = input.e();
                    continue;

                default:
                    // Any other tag goes to super.a. If that returns false, decoding stops and the
                    // instance is returned as filled so far; otherwise the loop reads the next
                    // tag.
                    if (!super.a(input, tag))
                        return this;
                    continue;
            }
        }
    }
}
