// Stand-in for Baidu's trace SDK, which no registry serves: a trace of one entity in a service.
package com.baidu.trace;

public class Trace {
    final long serviceId;
    final String entityName;
    final boolean needObjectStorage;

    public Trace(long serviceId, String entityName, boolean needObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.needObjectStorage = needObjectStorage;
    }
}
