// Stand-in for the smarttop address selector (com.smarttop.library), not served by any registry
// here: a chosen county by its name.
package com.smarttop.library.bean;

public class County {
    public String name;

    public County(String name) {
        this.name = name;
    }
}
