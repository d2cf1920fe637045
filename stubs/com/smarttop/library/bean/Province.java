// Stand-in for the smarttop address selector (com.smarttop.library), not served by any registry
// here: a chosen province by its name.
package com.smarttop.library.bean;

public class Province {
    public String name;

    public Province(String name) {
        this.name = name;
    }
}
