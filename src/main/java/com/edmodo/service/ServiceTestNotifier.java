/*
 * Declares one setter through which an implementer accepts a ServiceTestDelegate.
 */
package com.edmodo.service;

public interface ServiceTestNotifier{
    void setServiceTestListener(ServiceTestDelegate serviceTestListener);
}
