/*
 * Builds a protobuf file descriptor named common.proto, in proto3 syntax, with no messages and no
 * dependencies. It also defines the ScoreStatus.Code enum. The descriptor is built once, when the
 * class is loaded.
 */
package com.liulishuo.algorithm.speech;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;

/**
 * Hand-written stand-in for the protoc output of common.proto, which is not in the tree: the file
 * descriptor TelisProto depends on and the ScoreStatus.Code enum its Score message carries.
 */
public final class CommonProto {
    private CommonProto() {
    }

    private static final Descriptors.FileDescriptor descriptor;

    static {
        try {
            descriptor = Descriptors.FileDescriptor.buildFrom(
                    DescriptorProtos.FileDescriptorProto.newBuilder()
                            .setName("common.proto")
                            .setSyntax("proto3")
                            .build(),
                    new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            // A failed build shows up as ExceptionInInitializerError, and any later use of the
            // class then fails with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class ScoreStatus {
        private ScoreStatus() {
        }

        public enum Code {
            SUCCESS(0),
            UNRECOGNIZED(-1);

            private final int value;

            Code(int value) {
                this.value = value;
            }

            public int getNumber() {
                // UNRECOGNIZED stands for a number this enum does not know, so it has no number to
                // give back.
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
                }
                return value;
            }

            public static Code valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Only 0 maps to a constant. Any other number gives null rather than UNRECOGNIZED, so
             * callers must check the result.
             */
            public static Code forNumber(int value) {
                switch (value) {
                    case 0:
                        return SUCCESS;
                    default:
                        return null;
                }
            }
        }
    }
}
