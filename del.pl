#!/usr/bin/perl
# perl del.pl N: removes the working files of a run of N workers.
use strict;
use warnings;
use File::Path qw(remove_tree);

my $workers = shift;
unlink map { ("miRNA_$_", "file_$_", "list$_", "list_$_") } 0 .. $workers - 1;
unlink 'single_line';
remove_tree('final', 'finalstep');
