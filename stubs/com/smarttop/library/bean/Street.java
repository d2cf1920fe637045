// Stand-in for the smarttop address selector (com.smarttop.library), not served by any registry
// here: a chosen street by its name.
package com.smarttop.library.bean;

public class Street {
    public String name;

    public Street(String name) {
        this.name = name;
    }
}
