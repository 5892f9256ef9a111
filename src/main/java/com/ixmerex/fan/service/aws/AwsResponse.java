package com.ixmerex.fan.service.aws;

/**
 * A successful backend reply; its data has already been stored in the data service.
 */
public class AwsResponse {
}
