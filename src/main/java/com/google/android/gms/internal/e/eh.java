package com.google.android.gms.internal.e;

import java.io.IOException;
import java.io.InputStream;

public final class eh {
    public static final class c_2 extends gh<eh.c_2, eh.c_2.a_2> implements hq {
        private static final eh.c_2 zzms;
        private int zzmg;
        private boolean zzmq;
        private int zzmp;
        private long zzmr;
        private static volatile hx<eh.c_2> zzml;

        public static final class a_2 extends gh.b_2<eh.c_2, eh.c_2.a_2> implements hq {
            private a_2() {
                super(eh.c_2.zzms);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        private c_2() {
        }

        @Override
        protected final Object a(int n) {
            switch (eg.a[n-1]) {
                case 1:
                    return new eh.c_2();
                case 2:
                    return new eh.c_2.a_2((byte) 0);
                case 3:
                    Object[] objects = new Object[]{"", "", "", ""};
                    return eh.c_2.a(zzms, "", objects);
                case 4:
                    return zzms;
                case 5:
                    // Lazily create the shared parser.
                    hx<eh.c_2> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.c_2.class) {
                            parser = zzml;
                            if (parser == null) {
                                gh.a_2<eh.c_2> created = new gh.a_2<eh.c_2>(zzms);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case 6:
                    return (byte)1;
                case 7:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            eh.c_2 defaultInstance;
            zzms = defaultInstance = new eh.c_2();
            gh.a(eh.c_2.class, defaultInstance);
        }
    }

    public static final class f extends gh<f, f.a_2> implements hq {
        private static final f zzne;
        private long zznd;
        private int zznc;
        private int zzmg;
        private String zzmt;
        private static volatile hx<f> zzml;

        public static final class a_2 extends gh.b_2<f, f.a_2> implements hq {
            private a_2() {
                super(f.zzne);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        private f() {
            this.zzmt = "";
        }

        @Override
        protected final Object a(int n) {
            switch (eg.a[n-1]) {
                case 1:
                    return new f();
                case 2:
                    return new f.a_2((byte) 0);
                case 3:
                    Object[] objects = new Object[]{"", "", "", ""};
                    return f.a(zzne, "", objects);
                case 4:
                    return zzne;
                case 5:
                    // Lazily create the shared parser.
                    hx<f> parser = zzml;
                    if (parser == null) {
                        synchronized (f.class) {
                            parser = zzml;
                            if (parser == null) {
                                gh.a_2<f> created = new gh.a_2<f>(zzne);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case 6:
                    return (byte)1;
                case 7:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            f defaultInstance;
            zzne = defaultInstance = new f();
            gh.a(f.class, defaultInstance);
        }
    }

    public static final class b_2 extends gh<eh.b_2, eh.b_2.a_2> implements hq {
        ew zzmn;
        String zzmm;
        private int zzmg;
        private static volatile hx<eh.b_2> zzml;
        private static final eh.b_2 zzmo;

        public static final class a_2 extends gh.b_2<eh.b_2, eh.b_2.a_2> implements hq {
            private a_2() {
                super(eh.b_2.zzmo);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        private b_2() {
            this.zzmm = "";
            this.zzmn = ew.a;
        }

        @Override
        protected final Object a(int n) {
            switch (eg.a[n-1]) {
                case 1:
                    return new eh.b_2();
                case 2:
                    return new eh.b_2.a_2((byte) 0);
                case 3:
                    Object[] objects = new Object[]{"", "", ""};
                    return eh.b_2.a(zzmo, "", objects);
                case 4:
                    return zzmo;
                case 5:
                    // Lazily create the shared parser.
                    hx<eh.b_2> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.b_2.class) {
                            parser = zzml;
                            if (parser == null) {
                                gh.a_2<eh.b_2> created = new gh.a_2<eh.b_2>(zzmo);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case 6:
                    return (byte)1;
                case 7:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            eh.b_2 defaultInstance;
            zzmo = defaultInstance = new eh.b_2();
            gh.a(eh.b_2.class, defaultInstance);
        }
    }

    public static final class d_2 extends gh<eh.d_2, eh.d_2.a_2> implements hq {
        gm<eh.b_2> zzmu;
        String zzmt;
        private int zzmg;
        private static final eh.d_2 zzmv;
        private static volatile hx<eh.d_2> zzml;

        public static final class a_2 extends gh.b_2<eh.d_2, eh.d_2.a_2> implements hq {
            private a_2() {
                super(eh.d_2.zzmv);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        private d_2() {
            this.zzmt = "";
            this.zzmu = id.d();
        }

        @Override
        protected final Object a(int n) {
            switch (eg.a[n-1]) {
                case 1:
                    return new eh.d_2();
                case 2:
                    return new eh.d_2.a_2((byte) 0);
                case 3:
                    Object[] objects = new Object[]{"", "", "", eh.b_2.class};
                    return eh.d_2.a(zzmv, "", objects);
                case 4:
                    return zzmv;
                case 5:
                    // Lazily create the shared parser.
                    hx<eh.d_2> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.d_2.class) {
                            parser = zzml;
                            if (parser == null) {
                                gh.a_2<eh.d_2> created = new gh.a_2<eh.d_2>(zzmv);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case 6:
                    return (byte)1;
                case 7:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            eh.d_2 defaultInstance;
            zzmv = defaultInstance = new eh.d_2();
            gh.a(eh.d_2.class, defaultInstance);
        }
    }

    public static final class a_2 extends gh<eh.a_2, eh.a_2.a_3> implements hq {

        private static final eh.a_2 zzmk;
        private int zzmg;
        gm<eh.d_2> zzmh;
        gm<ew> zzmj;
        long zzmi;
        private static volatile hx<eh.a_2> zzml;

        public static final class a_3 extends gh.b_2<eh.a_2, a_3> implements hq {
            private a_3() {
                super(eh.a_2.zzmk);
            }

            /* synthetic */ a_3(byte ignored) {
                this();
            }
        }

        private a_2() {
            this.zzmh = id.d();
            this.zzmj = id.d();
        }

        @Override
        protected final Object a(int n) {
            switch (eg.a[n - 1]) {
                case 1:
                    return new eh.a_2();
                case 2:
                    return new a_3((byte) 0);
                case 3:
                    Object[] objects = new Object[]{"", "", eh.d_2.class, "", ""};
                    return eh.a_2.a(zzmk, "", objects);
                case 4:
                    return zzmk;
                case 5:
                    // Lazily create the shared parser.
                    hx<eh.a_2> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.a_2.class) {
                            parser = zzml;
                            if (parser == null) {
                                gh.a_2<eh.a_2> created = new gh.a_2<eh.a_2>(zzmk);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case 6:
                    return (byte)1;
                case 7:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        public static eh.a_2 a() {
            return zzmk;
        }

        static {
            eh.a_2 defaultInstance;
            zzmk = defaultInstance = new eh.a_2();
            gh.a(eh.a_2.class, defaultInstance);
        }
    }

    public static final class e extends gh<eh.e, eh.e.a_2> implements hq {
        public eh.a_2 zzmw;
        public eh.a_2 zzmx;
        public eh.a_2 zzmy;
        private gm<f> zzna;
        private eh.c_2 zzmz;
        private int zzmg;
        private static final eh.e zznb;
        private static volatile hx<eh.e> zzml;

        public static final class a_2 extends gh.b_2<eh.e, eh.e.a_2> implements hq {
            private a_2() {
                super(eh.e.zznb);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        private e() {
            this.zzna = id.d();
        }

        @Override
        protected final Object a(int n) {
            switch (eg.a[n-1]) {
                case 1:
                    return new eh.e();
                case 2:
                    return new eh.e.a_2((byte) 0);
                case 3:
                    Object[] objects = new Object[]{"", "", "", "", "", "", f.class};
                    return eh.e.a(zznb, "", objects);
                case 4:
                    return zznb;
                case 5:
                    // Lazily create the shared parser.
                    hx<eh.e> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.e.class) {
                            parser = zzml;
                            if (parser == null) {
                                gh.a_2<eh.e> created = new gh.a_2<eh.e>(zznb);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case 6:
                    return (byte)1;
                case 7:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        public static eh.e a(InputStream inputStream) throws IOException {
            eh.e defaultInstance = zznb;
            fj input = inputStream == null ? fj.a(gl.b, gl.b.length) : new fn(inputStream, (byte) 0);
            fv registry = fv.a();
            return gh.a(gh.a(defaultInstance, input, registry));
        }

        static {
            eh.e defaultInstance;
            zznb = defaultInstance = new eh.e();
            gh.a(eh.e.class, defaultInstance);
        }
    }
}
