/*
 * Response envelope. Gson fills data from the JSON's data member, since there is no setter.
 */
package com.elretra.manager.commonmodule.response;

public class BaseModel<T> {

    private T data;

    public T getData() { return data; }
}
