/*
 * Defines six protocol-buffer lite message types that nest into one tree, and reads that tree from
 * a stream. e is the root: three a_2 fields, one c_2 and a list of f; each a_2 holds a list of
 * d_2, a list of byte strings and a long; each d_2 holds a string and a list of b_2, which pairs a
 * string with bytes. Every type hands construction, its default instance, schema and parser to the
 * GeneratedMessageLite runtime through dynamicMethod. Parsing starts at e.a(InputStream), and the
 * runtime descends into the nested types from there.
 */
package com.google.android.gms.internal.e;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds no state of its own; it only groups the message classes, which refer to one another by
 * their nested names.
 */
public final class eh {
    /**
     * Leaf message with a boolean, an int and a long; e holds one as a single field.
     */
    public static final class c_2 extends GeneratedMessageLite<eh.c_2, eh.c_2.a_2> implements MessageLiteOrBuilder {
        /**
         * Shared default instance, set in the static block; builders start from it and
         * GET_DEFAULT_INSTANCE returns it.
         */
        private static final eh.c_2 zzms;
        private int zzmg;
        private boolean zzmq;
        private int zzmp;
        private long zzmr;
        /**
         * Parser cache, volatile so that a parser written under the class lock is seen fully built
         * by threads that read it without taking the lock.
         */
        private static volatile Parser<eh.c_2> zzml;

        public static final class a_2 extends GeneratedMessageLite.Builder<eh.c_2, eh.c_2.a_2> implements MessageLiteOrBuilder {
            /**
             * Referring to zzms here triggers class initialization, so the static block has set
             * the default instance before the builder starts from it.
             */
            private a_2() {
                super(eh.c_2.zzms);
            }

            /* synthetic */ a_2(byte ignored) {
                // The ignored byte only gives dynamicMethod a constructor it can call; all setup
                // happens in the private constructor.
                this();
            }
        }

        /**
         * Fields keep Java defaults (false, 0, 0L), which match the default instance's values.
         */
        private c_2() {
        }

        /**
         * Single entry point the runtime calls for each reflective operation; the method argument
         * picks the case, arg0 and arg1 are unused here, and any value not handled falls through
         * to the throw at the end.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new eh.c_2();
                case NEW_BUILDER:
                    return new eh.c_2.a_2((byte) 0);
                case BUILD_MESSAGE_INFO:
                    // The runtime reads this array together with the info string to map wire
                    // fields onto the Java fields, so the two must be changed together.
                    Object[] objects = new Object[]{"", "", "", ""};
                    return eh.c_2.newMessageInfo(zzms, "", objects);
                case GET_DEFAULT_INSTANCE:
                    return zzms;
                case GET_PARSER:
                    // Lazily create the shared parser.
                    Parser<eh.c_2> parser = zzml;
                    // The first check skips the lock once a parser exists, so later calls cost a
                    // single volatile read.
                    if (parser == null) {
                        synchronized (eh.c_2.class) {
                            // Reread under the lock: two threads can both see null above, and this
                            // second check lets only the first of them create a parser.
                            parser = zzml;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<eh.c_2> created = new GeneratedMessageLite.DefaultInstanceBasedParser<eh.c_2>(zzms);
                                // The parser is fully constructed before this write, so no reader
                                // of the volatile field sees a half-built one.
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    // Reports every instance as initialized, so the runtime never rejects a c_2
                    // for missing fields; the SET case has nothing to store and returns null.
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            eh.c_2 defaultInstance;
            // The instance is built before registration so the runtime's class-to-default lookup
            // never returns null for this class.
            zzms = defaultInstance = new eh.c_2();
            GeneratedMessageLite.registerDefaultInstance(eh.c_2.class, defaultInstance);
        }
    }

    /**
     * Leaf message with a long, an int and a string; e keeps a list of these.
     */
    public static final class f extends GeneratedMessageLite<f, f.a_2> implements MessageLiteOrBuilder {
        private static final f zzne;
        private long zznd;
        private int zznc;
        private int zzmg;
        private String zzmt;
        private static volatile Parser<f> zzml;

        public static final class a_2 extends GeneratedMessageLite.Builder<f, f.a_2> implements MessageLiteOrBuilder {
            private a_2() {
                super(f.zzne);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        private f() {
            // Starting the string at empty rather than null means an unset field reads back as an
            // empty string.
            this.zzmt = "";
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new f();
                case NEW_BUILDER:
                    return new f.a_2((byte) 0);
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"", "", "", ""};
                    // Same schema hand-off as in c_2; f has no nested message fields, so the array
                    // names no classes.
                    return f.newMessageInfo(zzne, "", objects);
                case GET_DEFAULT_INSTANCE:
                    return zzne;
                case GET_PARSER:
                    // Lazily create the shared parser.
                    Parser<f> parser = zzml;
                    if (parser == null) {
                        // Locks on f.class, so each message type guards its own parser and types
                        // never block one another.
                        synchronized (f.class) {
                            parser = zzml;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<f> created = new GeneratedMessageLite.DefaultInstanceBasedParser<f>(zzne);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            f defaultInstance;
            // Runs once, on first use of f, before any builder or parser for f exists.
            zzne = defaultInstance = new f();
            GeneratedMessageLite.registerDefaultInstance(f.class, defaultInstance);
        }
    }

    /**
     * Leaf message pairing a string with raw bytes; d_2 keeps a list of these.
     */
    public static final class b_2 extends GeneratedMessageLite<eh.b_2, eh.b_2.a_2> implements MessageLiteOrBuilder {
        /**
         * Package-private, so other code in this package reads both values directly without
         * accessors.
         */
        ByteString zzmn;
        String zzmm;
        private int zzmg;
        private static volatile Parser<eh.b_2> zzml;
        private static final eh.b_2 zzmo;

        public static final class a_2 extends GeneratedMessageLite.Builder<eh.b_2, eh.b_2.a_2> implements MessageLiteOrBuilder {
            private a_2() {
                super(eh.b_2.zzmo);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        /**
         * Both fields start non-null, with ByteString.EMPTY as the empty-bytes value, so readers
         * never need a null check.
         */
        private b_2() {
            this.zzmm = "";
            this.zzmn = ByteString.EMPTY;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new eh.b_2();
                case NEW_BUILDER:
                    return new eh.b_2.a_2((byte) 0);
                case BUILD_MESSAGE_INFO:
                    // Three entries here against four in c_2 and f, as b_2 declares fewer fields.
                    Object[] objects = new Object[]{"", "", ""};
                    return eh.b_2.newMessageInfo(zzmo, "", objects);
                case GET_DEFAULT_INSTANCE:
                    return zzmo;
                case GET_PARSER:
                    // Lazily create the shared parser.
                    Parser<eh.b_2> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.b_2.class) {
                            parser = zzml;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<eh.b_2> created = new GeneratedMessageLite.DefaultInstanceBasedParser<eh.b_2>(zzmo);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            eh.b_2 defaultInstance;
            zzmo = defaultInstance = new eh.b_2();
            GeneratedMessageLite.registerDefaultInstance(eh.b_2.class, defaultInstance);
        }
    }

    /**
     * Groups one string with a list of b_2; a_2 keeps a list of these.
     */
    public static final class d_2 extends GeneratedMessageLite<eh.d_2, eh.d_2.a_2> implements MessageLiteOrBuilder {
        /**
         * Starts as the shared empty list from the constructor; elements are b_2 messages.
         */
        Internal.ProtobufList<eh.b_2> zzmu;
        String zzmt;
        private int zzmg;
        private static final eh.d_2 zzmv;
        private static volatile Parser<eh.d_2> zzml;

        public static final class a_2 extends GeneratedMessageLite.Builder<eh.d_2, eh.d_2.a_2> implements MessageLiteOrBuilder {
            private a_2() {
                super(eh.d_2.zzmv);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        private d_2() {
            this.zzmt = "";
            this.zzmu = emptyProtobufList();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new eh.d_2();
                case NEW_BUILDER:
                    return new eh.d_2.a_2((byte) 0);
                case BUILD_MESSAGE_INFO:
                    // The class literal names the element type of the repeated b_2 list, which the
                    // runtime needs to create and parse each element.
                    Object[] objects = new Object[]{"", "", "", eh.b_2.class};
                    return eh.d_2.newMessageInfo(zzmv, "", objects);
                case GET_DEFAULT_INSTANCE:
                    return zzmv;
                case GET_PARSER:
                    // Lazily create the shared parser.
                    Parser<eh.d_2> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.d_2.class) {
                            parser = zzml;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<eh.d_2> created = new GeneratedMessageLite.DefaultInstanceBasedParser<eh.d_2>(zzmv);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        static {
            eh.d_2 defaultInstance;
            // Runs on first use of d_2; an a_2 that parses d_2 elements triggers this through the
            // class literal in its schema.
            zzmv = defaultInstance = new eh.d_2();
            GeneratedMessageLite.registerDefaultInstance(eh.d_2.class, defaultInstance);
        }
    }

    /**
     * Holds a list of d_2, a list of byte strings and a long; e has three fields of this type.
     */
    public static final class a_2 extends GeneratedMessageLite<eh.a_2, eh.a_2.a_3> implements MessageLiteOrBuilder {

        private static final eh.a_2 zzmk;
        private int zzmg;
        /**
         * Package-private lists, each starting as the shared empty list set in the constructor.
         */
        Internal.ProtobufList<eh.d_2> zzmh;
        Internal.ProtobufList<ByteString> zzmj;
        /**
         * Defaults to 0L until set or parsed.
         */
        long zzmi;
        private static volatile Parser<eh.a_2> zzml;

        /**
         * The builder needs a name other than a_2, because Java forbids a nested class sharing its
         * enclosing class's simple name.
         */
        public static final class a_3 extends GeneratedMessageLite.Builder<eh.a_2, a_3> implements MessageLiteOrBuilder {
            private a_3() {
                super(eh.a_2.zzmk);
            }

            /* synthetic */ a_3(byte ignored) {
                this();
            }
        }

        private a_2() {
            this.zzmh = emptyProtobufList();
            this.zzmj = emptyProtobufList();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new eh.a_2();
                case NEW_BUILDER:
                    return new a_3((byte) 0);
                case BUILD_MESSAGE_INFO:
                    // Only the d_2 list needs its element class named; the ByteString list and the
                    // long are handled without one.
                    Object[] objects = new Object[]{"", "", eh.d_2.class, "", ""};
                    return eh.a_2.newMessageInfo(zzmk, "", objects);
                case GET_DEFAULT_INSTANCE:
                    return zzmk;
                case GET_PARSER:
                    // Lazily create the shared parser.
                    Parser<eh.a_2> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.a_2.class) {
                            parser = zzml;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<eh.a_2> created = new GeneratedMessageLite.DefaultInstanceBasedParser<eh.a_2>(zzmk);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the shared default instance, giving callers an a_2 with both lists empty and the
         * long at 0 without building one.
         */
        public static eh.a_2 a() {
            return zzmk;
        }

        static {
            eh.a_2 defaultInstance;
            zzmk = defaultInstance = new eh.a_2();
            GeneratedMessageLite.registerDefaultInstance(eh.a_2.class, defaultInstance);
        }
    }

    /**
     * Root message: three a_2 fields, one c_2 and a repeated f list; a(InputStream) is the entry
     * point for parsing it.
     */
    public static final class e extends GeneratedMessageLite<eh.e, eh.e.a_2> implements MessageLiteOrBuilder {
        /**
         * Public and left unset by the constructor, so each stays null until assigned or read from
         * input; callers must handle null.
         */
        public eh.a_2 zzmw;
        public eh.a_2 zzmx;
        public eh.a_2 zzmy;
        /**
         * Private with no accessor in this class, so it is filled only through parsing by the
         * runtime.
         */
        private Internal.ProtobufList<f> zzna;
        private eh.c_2 zzmz;
        private int zzmg;
        private static final eh.e zznb;
        private static volatile Parser<eh.e> zzml;

        public static final class a_2 extends GeneratedMessageLite.Builder<eh.e, eh.e.a_2> implements MessageLiteOrBuilder {
            private a_2() {
                super(eh.e.zznb);
            }

            /* synthetic */ a_2(byte ignored) {
                this();
            }
        }

        private e() {
            this.zzna = emptyProtobufList();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new eh.e();
                case NEW_BUILDER:
                    return new eh.e.a_2((byte) 0);
                case BUILD_MESSAGE_INFO:
                    // Only the repeated f list needs its element class named; the singular a_2 and
                    // c_2 fields take their type from their Java declarations.
                    Object[] objects = new Object[]{"", "", "", "", "", "", f.class};
                    return eh.e.newMessageInfo(zznb, "", objects);
                case GET_DEFAULT_INSTANCE:
                    return zznb;
                case GET_PARSER:
                    // Lazily create the shared parser.
                    Parser<eh.e> parser = zzml;
                    if (parser == null) {
                        synchronized (eh.e.class) {
                            parser = zzml;
                            if (parser == null) {
                                GeneratedMessageLite.DefaultInstanceBasedParser<eh.e> created = new GeneratedMessageLite.DefaultInstanceBasedParser<eh.e>(zznb);
                                zzml = created;
                                parser = created;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Parses one e from the stream and returns it; the caller keeps the stream, which is not
         * closed here.
         */
        public static eh.e a(InputStream inputStream) throws IOException {
            eh.e defaultInstance = zznb;
            // A null stream is read as zero bytes, so the result equals a fresh e: empty f list
            // and null a_2 and c_2 fields, with no exception.
            CodedInputStream input = inputStream == null ? CodedInputStream.newInstance(Internal.EMPTY_BYTE_ARRAY) : CodedInputStream.newInstance(inputStream);
            // With the empty registry, no extensions are recognized while parsing.
            ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
            // Reads until the stream ends, so the stream must hold exactly one e; bytes that do
            // not form a valid message make parseFrom throw InvalidProtocolBufferException, a
            // subclass of IOException.
            return GeneratedMessageLite.parseFrom(defaultInstance, input, registry);
        }

        static {
            eh.e defaultInstance;
            // Any call to a(InputStream) first triggers this block, so zznb is set before that
            // method reads it.
            zznb = defaultInstance = new eh.e();
            GeneratedMessageLite.registerDefaultInstance(eh.e.class, defaultInstance);
        }
    }
}
