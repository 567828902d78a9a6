/*
 * Stand-in for the ksoap2-android client: one named parameter of a SOAP call.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    private String name;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Values are written as their text, whatever the type. */
    public void setType(Object type) {
    }
}
