// Stand-in for Baidu's trace SDK: a message that the trace service pushes.
package com.baidu.trace.model;

/**
 * Empty in this stub, unlike Baidu's SDK, whose push messages carry content.
 */
public class PushMessage {
}
