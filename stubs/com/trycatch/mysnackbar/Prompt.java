// Stand-in for TSnackbar's Prompt (com.trycatch.mysnackbar), which no registry serves.
package com.trycatch.mysnackbar;

public enum Prompt {
    SUCCESS, ERROR, WARNING
}
