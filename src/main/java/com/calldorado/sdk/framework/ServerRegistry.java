package com.calldorado.sdk.framework;

/**
 * The kinds of throughput test a definition can name (by test type or server id), each with the
 * file paths and timings RequestTimings hands the test.
 */
enum ServerRegistry {
    MEDIUM_LARGE_TEST(1, "/download/testfile", "/upload", 10000, 1000),
    CONTINUOUS_TEST(2, "/download/testfile", "/upload", 15000, 1000);

    final int id;
    final String downloadPath;
    final String uploadPath;
    final int timeoutMs;
    final int pingMs;

    ServerRegistry(int id, String downloadPath, String uploadPath, int timeoutMs, int pingMs) {
        this.id = id;
        this.downloadPath = downloadPath;
        this.uploadPath = uploadPath;
        this.timeoutMs = timeoutMs;
        this.pingMs = pingMs;
    }

    /** The entry with this id; MEDIUM_LARGE_TEST for an unknown one. */
    static ServerRegistry fromId(int id) {
        for (ServerRegistry entry : values()) {
            if (entry.id == id) {
                return entry;
            }
        }
        return MEDIUM_LARGE_TEST;
    }

    static ServerRegistry getServer(int serverId) {
        return fromId(serverId);
    }
}
