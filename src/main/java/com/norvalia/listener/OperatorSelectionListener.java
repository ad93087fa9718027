/*
 * Listener told the service name, service id and code of one chosen operator.
 */
package com.norvalia.listener;

public interface OperatorSelectionListener {
    void onOperatorSelected(String serviceName, String serviceId, String code);
}
