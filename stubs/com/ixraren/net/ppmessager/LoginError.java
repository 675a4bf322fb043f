// Stand-in for the maker's push messaging library (com.ixraren.net.ppmessager): the reason a
// receiver's login failed. The stand-in never logs in to a server, so it never makes one.
package com.ixraren.net.ppmessager;

public class LoginError {
}
