// Stand-in for the smarttop address selector (com.smarttop.library), not served by any registry
// here: a chosen city by its name.
package com.smarttop.library.bean;

public class City {
    public String name;

    public City(String name) {
        this.name = name;
    }
}
