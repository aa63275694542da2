package com.dalnonex.mpulse.core.collection;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.List;

/**
 * The beacon batch that is posted to the collector, in protobuf wire format: device facts, the
 * session, and one record per beacon. Each message is built through its Builder, whose public
 * fields are left null for "not set"; toByteArray() writes the set fields with the field numbers
 * given beside them, nested messages length-delimited.
 */
public final class ClientBeaconBatch extends ClientBeaconMessage {

    public final String boomerang_version;      // 1
    public final String api_key;                // 2
    public final String manufacturer;           // 3
    public final String device;                 // 4
    public final String type;                   // 5
    public final String os;                     // 6
    public final String isp;                    // 7
    public final String connection_type;        // 8
    public final String site_version;           // 9
    public final Float latitude;                // 10
    public final Float longitude;               // 11
    public final SessionInfo session;           // 12
    public final List<ClientBeaconRecord> beacon_records; // 13, repeated

    private ClientBeaconBatch(Builder b) {
        boomerang_version = b.boomerang_version;
        api_key = b.api_key;
        manufacturer = b.manufacturer;
        device = b.device;
        type = b.type;
        os = b.os;
        isp = b.isp;
        connection_type = b.connection_type;
        site_version = b.site_version;
        latitude = b.latitude;
        longitude = b.longitude;
        session = b.session;
        beacon_records = b.beacon_records;
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
        string(out, 1, boomerang_version);
        string(out, 2, api_key);
        string(out, 3, manufacturer);
        string(out, 4, device);
        string(out, 5, type);
        string(out, 6, os);
        string(out, 7, isp);
        string(out, 8, connection_type);
        string(out, 9, site_version);
        float32(out, 10, latitude);
        float32(out, 11, longitude);
        message(out, 12, session);
        messages(out, 13, beacon_records);
    }

    public static final class Builder {
        public String boomerang_version;
        public String api_key;
        public String manufacturer;
        public String device;
        public String type;
        public String os;
        public String isp;
        public String connection_type;
        public String site_version;
        public Float latitude;
        public Float longitude;
        public SessionInfo session;
        public List<ClientBeaconRecord> beacon_records;

        public ClientBeaconBatch build() {
            return new ClientBeaconBatch(this);
        }
    }

    /** The session the batch belongs to. */
    public static final class SessionInfo extends ClientBeaconMessage {
        public final String id;                              // 1
        public final Long start_time;                        // 2, ms since the epoch
        public final Long end_time;                          // 3, ms since the epoch
        public final Integer network_request_count_total;    // 4
        public final Long network_request_duration_total;    // 5, ms

        private SessionInfo(Builder b) {
            id = b.id;
            start_time = b.start_time;
            end_time = b.end_time;
            network_request_count_total = b.network_request_count_total;
            network_request_duration_total = b.network_request_duration_total;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            string(out, 1, id);
            int64(out, 2, start_time);
            int64(out, 3, end_time);
            int32(out, 4, network_request_count_total);
            int64(out, 5, network_request_duration_total);
        }

        public static final class Builder {
            public String id;
            public Long start_time;
            public Long end_time;
            public Integer network_request_count_total;
            public Long network_request_duration_total;

            public SessionInfo build() {
                return new SessionInfo(this);
            }
        }
    }

    /** One beacon: the fields every beacon has, and the data block of its type. */
    public static final class ClientBeaconRecord extends ClientBeaconMessage {
        public final Integer beacon_type;                        // 1, BeaconType value
        public final Long timestamp;                             // 2, ms since the epoch
        public final String page_group;                          // 3
        public final String ab_test;                             // 4
        public final List<String> custom_dimensions;             // 5, repeated
        public final ApiNetworkRequestData api_network_request_data; // 6
        public final ApiCustomMetricData api_custom_metric_data; // 7
        public final ApiCustomTimerData api_custom_timer_data;   // 8
        public final AppActionData app_action_data;              // 9

        private ClientBeaconRecord(Builder b) {
            beacon_type = b.beacon_type;
            timestamp = b.timestamp;
            page_group = b.page_group;
            ab_test = b.ab_test;
            custom_dimensions = b.custom_dimensions;
            api_network_request_data = b.api_network_request_data;
            api_custom_metric_data = b.api_custom_metric_data;
            api_custom_timer_data = b.api_custom_timer_data;
            app_action_data = b.app_action_data;
        }

        @Override
        void writeTo(CodedOutputStream out) throws IOException {
            int32(out, 1, beacon_type);
            int64(out, 2, timestamp);
            string(out, 3, page_group);
            string(out, 4, ab_test);
            strings(out, 5, custom_dimensions);
            message(out, 6, api_network_request_data);
            message(out, 7, api_custom_metric_data);
            message(out, 8, api_custom_timer_data);
            message(out, 9, app_action_data);
        }

        public static final class Builder {
            public Integer beacon_type;
            public Long timestamp;
            public String page_group;
            public String ab_test;
            public List<String> custom_dimensions;
            public ApiNetworkRequestData api_network_request_data;
            public ApiCustomMetricData api_custom_metric_data;
            public ApiCustomTimerData api_custom_timer_data;
            public AppActionData app_action_data;

            public ClientBeaconRecord build() {
                return new ClientBeaconRecord(this);
            }
        }

        /** A network request: its URL, duration, size and error. */
        public static final class ApiNetworkRequestData extends ClientBeaconMessage {
            public final String url;                 // 1
            public final Integer duration;           // 2, ms
            public final Integer bytes;              // 3
            public final Integer network_error_code; // 4
            public final String network_error_phrase; // 5

            private ApiNetworkRequestData(Builder b) {
                url = b.url;
                duration = b.duration;
                bytes = b.bytes;
                network_error_code = b.network_error_code;
                network_error_phrase = b.network_error_phrase;
            }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                string(out, 1, url);
                int32(out, 2, duration);
                int32(out, 3, bytes);
                int32(out, 4, network_error_code);
                string(out, 5, network_error_phrase);
            }

            public static final class Builder {
                public String url;
                public Integer duration;
                public Integer bytes;
                public Integer network_error_code;
                public String network_error_phrase;

                public ApiNetworkRequestData build() {
                    return new ApiNetworkRequestData(this);
                }
            }
        }

        /** A custom metric value. */
        public static final class ApiCustomMetricData extends ClientBeaconMessage {
            public final Integer metric_index; // 1
            public final Integer metric_value; // 2

            private ApiCustomMetricData(Builder b) {
                metric_index = b.metric_index;
                metric_value = b.metric_value;
            }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                int32(out, 1, metric_index);
                int32(out, 2, metric_value);
            }

            public static final class Builder {
                public Integer metric_index;
                public Integer metric_value;

                public ApiCustomMetricData build() {
                    return new ApiCustomMetricData(this);
                }
            }
        }

        /** A custom timer value (ms). */
        public static final class ApiCustomTimerData extends ClientBeaconMessage {
            public final Integer timer_index; // 1
            public final Integer timer_value; // 2

            private ApiCustomTimerData(Builder b) {
                timer_index = b.timer_index;
                timer_value = b.timer_value;
            }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                int32(out, 1, timer_index);
                int32(out, 2, timer_value);
            }

            public static final class Builder {
                public Integer timer_index;
                public Integer timer_value;

                public ApiCustomTimerData build() {
                    return new ApiCustomTimerData(this);
                }
            }
        }

        /** An action: its duration and name, and the requests, metrics and timers it gathered. */
        public static final class AppActionData extends ClientBeaconMessage {
            public final Integer duration;                                  // 1, ms
            public final List<ClientBeaconRecord> api_network_requests;     // 2, repeated
            public final List<ClientBeaconRecord> api_unfinished_requests;  // 3, repeated
            public final List<ApiCustomMetricData> api_custom_metric_data;  // 4, repeated
            public final List<ApiCustomTimerData> api_custom_timer_data;    // 5, repeated
            public final String action_name;                                // 6
            public final Boolean aborted;                                   // 7

            private AppActionData(Builder b) {
                duration = b.duration;
                api_network_requests = b.api_network_requests;
                api_unfinished_requests = b.api_unfinished_requests;
                api_custom_metric_data = b.api_custom_metric_data;
                api_custom_timer_data = b.api_custom_timer_data;
                action_name = b.action_name;
                aborted = b.aborted;
            }

            @Override
            void writeTo(CodedOutputStream out) throws IOException {
                int32(out, 1, duration);
                messages(out, 2, api_network_requests);
                messages(out, 3, api_unfinished_requests);
                messages(out, 4, api_custom_metric_data);
                messages(out, 5, api_custom_timer_data);
                string(out, 6, action_name);
                bool(out, 7, aborted);
            }

            public static final class Builder {
                public Integer duration;
                public List<ClientBeaconRecord> api_network_requests;
                public List<ClientBeaconRecord> api_unfinished_requests;
                public List<ApiCustomMetricData> api_custom_metric_data;
                public List<ApiCustomTimerData> api_custom_timer_data;
                public String action_name;
                public Boolean aborted;

                public AppActionData build() {
                    return new AppActionData(this);
                }
            }
        }
    }
}
