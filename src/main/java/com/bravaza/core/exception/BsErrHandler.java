package com.bravaza.core.exception;

import com.bravaza.core.model.R;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Answers a BsErr thrown by any handler with R.fail and its message.
 */
@RestControllerAdvice
public class BsErrHandler {
    @ExceptionHandler(BsErr.class)
    public R handle(BsErr e) {
        return R.fail(e.getMessage());
    }
}
