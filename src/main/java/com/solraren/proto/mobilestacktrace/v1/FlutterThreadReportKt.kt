/*
 * Wraps the builders for FlutterThreadReport and its nested FlutterAppInfo, FlutterException,
 * Frame and Thread types in Dsl classes, one per type, grouped in nested objects that mirror that
 * nesting. Every Dsl has only a private constructor, so the companion _create is the only way to
 * get one.
 */
package com.solraren.proto.mobilestacktrace.v1

object FlutterThreadReportKt {
    class Dsl private constructor(
        private val _builder: FlutterThreadReport.Builder,
    ) {
        companion object {
            /**
             * Each nested Dsl below repeats this factory for its own builder type.
             */
            fun _create(builder: FlutterThreadReport.Builder): Dsl = Dsl(builder)
        }
    }

    object FlutterAppInfoKt {
        class Dsl private constructor(
            private val _builder: FlutterThreadReport.FlutterAppInfo.Builder,
        ) {
            companion object {
                fun _create(builder: FlutterThreadReport.FlutterAppInfo.Builder): Dsl = Dsl(builder)
            }
        }
    }

    object FlutterExceptionKt {
        class Dsl private constructor(
            private val _builder: FlutterThreadReport.FlutterException.Builder,
        ) {
            companion object {
                fun _create(builder: FlutterThreadReport.FlutterException.Builder): Dsl = Dsl(builder)
            }
        }
    }

    object FrameKt {
        class Dsl private constructor(
            private val _builder: FlutterThreadReport.Frame.Builder,
        ) {
            companion object {
                fun _create(builder: FlutterThreadReport.Frame.Builder): Dsl = Dsl(builder)
            }
        }
    }

    object ThreadKt {
        class Dsl private constructor(
            private val _builder: FlutterThreadReport.Thread.Builder,
        ) {
            companion object {
                fun _create(builder: FlutterThreadReport.Thread.Builder): Dsl = Dsl(builder)
            }
        }
    }
}
